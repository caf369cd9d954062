/*
 * Wraps a copy of a collection or array in a list and runs small queries over it. map and where
 * each build a new wrapper, so calls chain, while first, all, forEach, join and toList end the
 * chain. The single-method interfaces declared at the end are the lambda types that every query
 * takes.
 */
package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Small list queries: map, where, first, all, join. */
public class Linq<T> {
    private final List<T> list;

    private Linq(Collection<T> items) {
        // A null collection becomes an empty list. Any other collection is copied, so later
        // changes to the source do not show here.
        list = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public static <T> Linq<T> of(Collection<T> items) {
        return new Linq<>(items);
    }

    @SafeVarargs
    public static <T> Linq<T> of(T... items) {
        // A null array is treated like a null collection and gives an empty Linq. Otherwise the
        // fixed-size array view is copied into an ArrayList by the constructor.
        return new Linq<>(items == null ? null : Arrays.asList(items));
    }

    public <R> Linq<R> map(Function<T, R> fn) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(fn.apply(t));
        }
        return new Linq<>(result);
    }

    public Linq<T> where(Predicate<T> p) {
        List<T> result = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                result.add(t);
            }
        }
        return new Linq<>(result);
    }

    public T first(Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        // When no element matches, first returns null, so callers can't tell "no match" apart from
        // a matching null element.
        return null;
    }

    public boolean all(Predicate<T> p) {
        // all holds when no element fails the predicate, so an empty list gives true.
        return first(t -> !p.test(t)) == null;
    }

    public void forEach(Consumer<T> c) {
        for (T t : list) {
            c.accept(t);
        }
    }

    public int size() {
        return list.size();
    }

    public T get(int index) {
        return list.get(index);
    }

    public List<T> toList() {
        // toList hands out the backing list itself, not a copy, so edits to it change this Linq.
        return list;
    }

    public String join(String separator) {
        return stringJoin(separator, String::valueOf);
    }

    public String stringJoin(String separator, Function<T, String> fn) {
        StringBuilder sb = new StringBuilder();
        for (T t : list) {
            // A separator goes in only once the builder already holds text, so ["a","b"] joined
            // with "," gives "a,b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(fn.apply(t));
        }
        return sb.toString();
    }

    public interface Function<T, R> {
        R apply(T t);
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
