/*
 * Exposes the lines of a BufferedReader as an iterable. Every iterator reads lazily from the same
 * reader, so lines consumed by one iterator are not seen by another, and the lines can be
 * traversed only once. hasNext reads one line ahead and caches it, and next hands that line out
 * and clears the cache.
 */
package com.ralvovio;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class LineReaderIterable implements Traversable {
   
   public LineReaderIterable(BufferedReader reader) {
      this.reader = reader;
   }

   @Override
   public Iterator iterator() {
      final class LineIterator implements Iterator, MarkerInterface {
         /**
          * Line read ahead by hasNext and not yet returned; null means nothing is buffered.
          */
         private String nextLine;
         /**
          * Set once readLine returns null, so later hasNext calls stop touching the reader.
          */
         private boolean endReached;

         @Override
         public String next() {
            if (!this.hasNext()) {
               throw new NoSuchElementException();
            } else {
               String line = this.nextLine;
               // Clearing the cache makes the next hasNext call read a fresh line instead of
               // returning this one again.
               this.nextLine = null;
               return line;
            }
         }

         @Override
         public boolean hasNext() {
            try {
               if(this.nextLine == null && !this.endReached) {
                  this.nextLine = reader.readLine();
                  if(this.nextLine == null) {
                     this.endReached = true;
                  }
               }

               return this.nextLine != null;
            } catch (Throwable thrown) {
               // Any exception from readLine propagates unwrapped. The throw keyword only
               // satisfies the compiler, because sneakyThrow never returns normally.
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }

         // Rethrows checked exceptions such as IOException without declaring them.
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }

      return new LineIterator();
   }

    private final BufferedReader reader;
}
