/*
 * Okio async timeout bound to one socket. When the timeout fires, timedOut closes the socket.
 * Timeout failures surface as a SocketTimeoutException with the message "timeout", chained to any
 * cause that was given.
 */
package com.ralvovio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

final class TimeoutSocket extends AsyncTimeout {

   public TimeoutSocket(Socket socket2) {
      this.socket = socket2;
   }

   @Override
   protected IOException newTimeoutException(IOException cause) {
      SocketTimeoutException timeout = new SocketTimeoutException("timeout");
      if(cause != null) {
         timeout.initCause(cause);
      }

      return timeout;
   }

   @Override
   protected void timedOut() {
      try {
         this.socket.close();
      } catch (AssertionError error) {
         // An AssertionError from close is logged and swallowed only when SocketErrors marks it as
         // ignorable; any other assertion error is rethrown.
         if(SocketErrors.isIgnorableSocketError(error)) {
            Loggers.getLogger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, error);
            return;
         }

         throw error;
      } catch (Exception exception) {
         // Any other exception from close is logged at warning level and not rethrown, so timedOut
         // returns normally.
         Loggers.getLogger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, exception);
      }
   }
    private final Socket socket;
}
