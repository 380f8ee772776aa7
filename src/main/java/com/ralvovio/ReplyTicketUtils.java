/*
 * Helpers for the reply and ticket beans. One checks whether a reply belongs to the current
 * session user. The other maps a ticket status to a string resource read through the application
 * context.
 */
package com.ralvovio;

import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Ticket;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReplyTicketUtils {

   public static final boolean isOwnReply(Reply reply) {
      // Intrinsics.areEqual treats two nulls as equal, so a null user id matches a null session
      // id.
      return Intrinsics.areEqual(reply.getUserId(), UserSession.Companion.getCurrent().getId());
   }

   public static final String getStatusText(Ticket ticket) {
      Ticket.State status = ticket.getStatus();
      String string;
      // A null status throws NullPointerException here, because it is a switch on an enum.
      switch (status) {
         case Open:
            string = AppContextHolder.getInstance().getContext().getString(StringResources.ticket_status_open);
            break;
         case Closed:
            string = AppContextHolder.getInstance().getContext().getString(StringResources.ticket_status_close);
            break;
         case Replied:
            string = AppContextHolder.getInstance().getContext().getString(StringResources.ticket_status_replied);
            break;
         // Any other status falls back to the same open label used for Open.
         default:
            string = AppContextHolder.getInstance().getContext().getString(StringResources.ticket_status_open);
            break;
      }
      return string;
   }
}
