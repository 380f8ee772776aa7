package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Either a single key-value selection or a list of key-value pairs.
 */
public abstract class Selection {

  /**
   * Private, so outside subclasses reach it through the marker constructor below.
   */
  private Selection() {}

  /** Tells whether this [Selection] matches the given [Key].
   *
   *  @param key
   *            a [Key] object.
   *
   *  @return true if this [Selection] matches [key]; false otherwise.
   */
  public abstract boolean matches(Key key);

  /** Creates a new [Selection] by applying [transformerFunction] to every value
   *  in this [Selection].
   *
   *  @param transformerFunction
   *            a function taking a [Value] object as argument and returning a new [Value].
   */
  public final Selection map(Function1 transformerFunction) {
    // The kind is kept: keys stay unchanged and only values pass through the function.
    if (this instanceof SingleSelection) {
      return new SingleSelection(
          ((SingleSelection) this).getKey(),
          (Value) transformerFunction.invoke(
              ((SingleSelection) this).getValue())
      );
    } else if (this instanceof ListSelection) {
      Iterable pairs = (Iterable) ((ListSelection) this).getPairs();
      // Presized from pairs, with 10 as the fallback given.
      Collection destination = new ArrayList(
          CollectionsKt.collectionSizeOrDefault(pairs, 10));
      Iterator iterator = pairs.iterator();

      while (iterator.hasNext()) {
        Pair it = (Pair) iterator.next();
        Key key = (Key) it.getFirst();
        Object value = transformerFunction.invoke(it.getSecond());
        // Pairs keep their original order.
        destination.add(TuplesKt.to(key, value));
      }

      return new ListSelection((List) destination);
    } else {
      // Any other subclass makes map throw.
      throw new NoWhenBranchMatchedException();
    }
  }

  public Selection(DefaultConstructorMarker marker) {
    // The marker argument is ignored.
    this();
  }
}
