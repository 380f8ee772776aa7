/*
 * Tests the Me page's notices and the support tickets against the panel: the ticket list with each
 * status, closing, creating, refusing empty input, and a conversation with a staff reply. signedIn
 * creates an account, signs in and keeps the panel user in the field the ticket helpers use, so it
 * must run first in every test. row forces a measure and layout on the screen's RecyclerView so
 * rows can be read, and count reads the adapter size.
 */
package com.ralvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvovio.demo.ui.*;
import com.ralvovio.panel.PanelStore;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTest {
    /**
     * Set by signedIn; ticket() and the store lookups need it.
     */
    private PanelStore.User user;

    private PanelStore.Ticket ticket(String subject) {
        // Each ticket starts at level 1 with one message, "Question about " plus the subject.
        return panel.store().createTicket(user, subject, 1, "Question about " + subject);
    }

    private void signedIn() {
        String email = newAccount(0);
        user = panel.store().user(email);
        signIn(email);
    }

    /** The Me page, once it has refreshed the account from the panel. */
    private static MainNewActivity mePage() {
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.actionAbout).performClick();
        // A non-empty session id shows the account has been refreshed from the panel, so the
        // buttons on the page are usable.
        waitFor(() -> main.findViewById(R.id.btnTickets) != null && !UserSession.getOrCreate().getId().isEmpty());
        return main;
    }

    /** The row at the adapter position, laid out, or null. */
    private static View row(Activity a, int position) {
        // Screens use one of two RecyclerView ids, and whichever one is present is used.
        RecyclerView rv = a.findViewById(R.id.plusRecycler) != null ? a.findViewById(R.id.plusRecycler) : a.findViewById(R.id.recycler);
        // A forced 720×6000 measure and layout make the layout manager bind every row within that
        // height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        // Null when there is no layout manager or the position was not laid out.
        return rv.getLayoutManager() == null ? null : rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View v, int id) {
        return v == null ? null : String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static int count(Activity a) {
        // Called for its layout side effect before the adapter is read.
        row(a, 0);
        RecyclerView rv = a.findViewById(R.id.plusRecycler) != null ? a.findViewById(R.id.plusRecycler) : a.findViewById(R.id.recycler);
        // The adapter's item count, which can exceed the number of rows laid out.
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void noticesOpenFromTheMePageWithThePanelsNotices() {
        signedIn();
        String title = "Notice " + System.nanoTime();
        panel.store().addNotice(title, "<p>New <b>nodes</b></p>");
        MainNewActivity main = mePage();
        main.findViewById(R.id.btnNotices).performClick();
        NotificationActivity notices = startFrom(main, NotificationActivity.class);
        // Compared with every notice in the store, since other tests add notices too.
        waitFor(() -> count(notices) == panel.store().notices().size());
        // Row 0 is the newest notice, the one just added.
        assertEquals(title, text(row(notices, 0), R.id.titleText));
        assertEquals("New nodes", text(row(notices, 0), R.id.contentText));
    }

    @Test
    public void ticketListShowsEachStatusAndClosesATicket() {
        signedIn();
        PanelStore.Ticket open = ticket("open");
        // A staff reply turns a ticket into "Replied".
        panel.store().staffReply(ticket("replied").id, "Staff answer");
        PanelStore.Ticket closed = ticket("closed");
        panel.store().staffReply(closed.id, "Solved");
        panel.store().closeTicket(user, closed.id);
        TicketListActivity list = start(TicketListActivity.class);
        waitFor(() -> count(list) == 3);
        // The last ticket created comes first, titled "#id - subject".
        assertEquals("#" + closed.id + " - closed", text(row(list, 0), R.id.titleText));
        assertEquals("Closed", text(row(list, 0), R.id.statusText));
        // A closed ticket has no close button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.closeButton).getVisibility());
        assertEquals("Replied", text(row(list, 1), R.id.statusText));
        assertEquals("Open", text(row(list, 2), R.id.statusText));
        row(list, 2).findViewById(R.id.closeButton).performClick();
        // Status 1 on the panel marks the ticket closed, and the row must follow.
        waitFor(() -> open.status == 1 && "Closed".equals(text(row(list, 2), R.id.statusText)));
    }

    @Test
    public void createsATicketOnThePanel() {
        signedIn();
        TicketListActivity list = start(TicketListActivity.class);
        // With no tickets, the empty view shows before the menu is used.
        waitFor(() -> list.findViewById(R.id.plusEmpty).getVisibility() == View.VISIBLE);
        shadowOf(list).clickMenuItem(R.id.actionCreateTicket);
        TicketCreateActivity create = startFrom(list, TicketCreateActivity.class);
        ((TextView) create.findViewById(R.id.inputTitle)).setText("Slow nodes");
        ((TextView) create.findViewById(R.id.inputContent)).setText("Tokyo is slow tonight");
        create.findViewById(R.id.btnConfirm).performClick();
        waitFor(create::isFinishing);
        PanelStore.Ticket t = panel.store().ticketsOf(user).get(0);
        assertEquals("Slow nodes", t.subject);
        assertEquals(1, t.level);
        // The content field becomes the ticket's first message.
        assertEquals("Tokyo is slow tonight", t.messages.get(0).message());
    }

    @Test
    public void emptyTicketTextIsRefusedWithAMessage() {
        signedIn();
        TicketCreateActivity create = start(TicketCreateActivity.class);
        ((TextView) create.findViewById(R.id.inputTitle)).setText("No text");
        create.findViewById(R.id.btnConfirm).performClick();
        // Empty content is refused before anything reaches the panel.
        waitFor(() -> "This field must not be empty".equals(lastToast()));
        assertFalse(create.isFinishing());
        assertTrue(panel.store().ticketsOf(user).isEmpty());
        // no loading overlay is left covering the screen, and Confirm works once the text is there
        assertEquals(1, ((ViewGroup) create.findViewById(android.R.id.content)).getChildCount());
        ((TextView) create.findViewById(R.id.inputContent)).setText("Now with text");
        create.findViewById(R.id.btnConfirm).performClick();
        waitFor(create::isFinishing);
        // a reply without text: the panel refuses it and the app shows why
        PanelStore.Ticket t = ticket("reply");
        TicketActivity conversation = launch(TicketActivity.class,
                new Intent().putExtra("id", String.valueOf(t.id))).get();
        // Two rows: the header and the opening message.
        waitFor(() -> count(conversation) == 2);
        row(conversation, 0).findViewById(R.id.replyButton).performClick();
        // Sends the reply dialog with its input still empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        waitFor(() -> "The message is empty".equals(lastToast()));
        // The refused reply adds no message.
        assertEquals(1, t.messages.size());
    }

    @Test
    public void conversationShowsTheStaffReplyTakesAReplyAndCloses() {
        signedIn();
        PanelStore.Ticket t = ticket("conversation");
        panel.store().staffReply(t.id, "Please restart the app");
        MainNewActivity main = mePage();
        main.findViewById(R.id.btnTickets).performClick();
        TicketListActivity list = startFrom(main, TicketListActivity.class);
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.itemRoot).performClick();
        TicketActivity conversation = startFrom(list, TicketActivity.class);
        // Three rows: the header, the user's message and the staff reply.
        waitFor(() -> count(conversation) == 3);
        assertEquals("Replied", text(row(conversation, 0), R.id.statusText));
        // The user's own message shows a name, and a staff reply shows none.
        assertNotNull(row(conversation, 1).findViewById(R.id.nameText));
        assertEquals("Please restart the app", text(row(conversation, 2), R.id.textContent));
        assertNull(row(conversation, 2).findViewById(R.id.nameText));

        row(conversation, 0).findViewById(R.id.replyButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("Restarted, works now");
        dialog.findViewById(R.id.btnSend).performClick();
        // The dialog closes and the reply appears as a fourth row.
        waitFor(() -> !dialog.isShowing() && count(conversation) == 4);
        assertEquals("Restarted, works now", t.messages.get(2).message());
        assertEquals("Restarted, works now", text(row(conversation, 3), R.id.textContent));

        // Closing from the header sets status 1 and hides the reply button.
        row(conversation, 0).findViewById(R.id.btnClose).performClick();
        waitFor(() -> t.status == 1 && "Closed".equals(text(row(conversation, 0), R.id.statusText)));
        assertEquals(View.GONE, row(conversation, 0).findViewById(R.id.replyButton).getVisibility());
    }
}
