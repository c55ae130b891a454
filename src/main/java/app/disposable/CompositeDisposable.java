/*
 * Thread-safe container that collects Disposable resources and disposes them together; kind, fixed
 * at construction, picks the storage. add, delete and dispose first read the volatile disposed
 * flag without locking, then check it again under the instance monitor before touching resources.
 * After dispose has run the container stays empty: later adds dispose their argument at once, and
 * later deletes and removes return false. dispose releases the stored resources outside the lock
 * and turns their failures into one thrown exception.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import C2.DeviceUtils2;
import N1.DisposableContainer;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread; it is only
     * written while holding the monitor.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add and again after dispose; holds an OpenHashSet when kind is 0 and a
     * LinkedList otherwise, so every cast below relies on kind.
     */
    public Object resources;
    // 0 keeps the resources in an open hash set, any other value in a linked list
    public final int kind;

    public CompositeDisposable(final int kind) {
        this.kind = kind;
    }

    /**
     * Does its work at most once: the first caller to set disposed under the lock takes the
     * resources, and any other call returns without disposing anything.
     */
    @Override
    public void dispose() {
        // Gathers failures from single resources; stays null unless one of them throws.
        List<Throwable> list = null;
        switch (this.kind) {
            case 0:
                if (!disposed) {
                    OpenHashSet<Disposable> set;

                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        disposed = true;
                        // The collection is detached under the lock but disposed after leaving it,
                        // so resource callbacks run without this monitor held, and a racing add
                        // already sees disposed as true.
                        set = (OpenHashSet<Disposable>) resources;
                        resources = null;
                    }

                    if (set != null) {
                        for (Object resource : set.d) {
                            // The loop walks set.d directly, and any entry that is not a
                            // Disposable, including null, is skipped because instanceof is false
                            // for it.
                            if (resource instanceof Disposable) {
                                try {
                                    ((Disposable) resource).dispose();
                                } catch (Throwable exc) {
                                    // One failing resource does not stop the loop, so every
                                    // remaining one is still disposed; each failure goes through
                                    // DeviceUtils2.throwIfFatal before it is collected.
                                    DeviceUtils2.throwIfFatal(exc);
                                    if (list == null) {
                                        list = new ArrayList<Throwable>();
                                    }
                                    list.add(exc);
                                }
                            }
                        }

                        if (list != null) {
                            // A single failure is rethrown through ExceptionHelper.wrapOrThrow,
                            // which throws an Error directly and wraps checked exceptions; two or
                            // more become a CompositeException, e.g. three failing resources give
                            // one CompositeException holding three throwables.
                            if (list.size() == 1) {
                                throw ExceptionHelper.wrapOrThrow(list.get(0));
                            }
                            throw new CompositeException(list);
                        }
                    }
                }

                return;
            default:
                if (!disposed) {
                    List<Disposable> set;

                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        disposed = true;
                        set = (List<Disposable>) resources;
                        resources = null;
                    }

                    if (set != null) {
                        // A LinkedList keeps duplicates, so a resource added twice here is
                        // disposed twice.
                        for (Disposable resource : set) {
                            try {
                                resource.dispose();
                            } catch (Throwable exc) {
                                DeviceUtils2.throwIfFatal(exc);
                                if (list == null) {
                                    list = new ArrayList<Throwable>();
                                }
                                list.add(exc);
                            }
                        }

                        if (list != null) {
                            if (list.size() == 1) {
                                throw ExceptionHelper.wrapOrThrow(list.get(0));
                            }
                            throw new CompositeException(list);
                        }
                    }
                }
        }
    }

    /**
     * Returns true when the resource is stored; if the container is already disposed, the argument
     * is disposed at once and false is returned, so the caller's resource is not left unreleased.
     */
    public boolean add(Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet<Disposable> set = (OpenHashSet<Disposable>) resources;
                            // Storage is created lazily on the first add.
                            if (set == null) {
                                set = new OpenHashSet<Disposable>();
                                resources = set;
                            }
                            set.a(disposable);
                            return true;
                        }
                    }
                }

                disposable.dispose();
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> set = (List<Disposable>) resources;
                            if (set == null) {
                                set = new LinkedList<Disposable>();
                                resources = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    /**
     * Like delete, but it also disposes the argument, and only when delete found and removed it;
     * otherwise it returns false and leaves the argument alone.
     */
    public boolean remove(Disposable disposable) {
        switch (this.kind) {
            case 0:
                if (delete(disposable)) {
                    disposable.dispose();
                    return true;
                } else {
                    return false;
                }
            default:
                if (delete(disposable)) {
                    disposable.dispose();
                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Removes the argument without disposing it; returns false when the container is disposed,
     * holds nothing or lacks the item. A null argument reaches DeviceUtils2.requireNonNull before
     * any lock is taken.
     */
    @Override
    public boolean delete(Disposable disposable) {
        switch (this.kind) {
            case 0:
                DeviceUtils2.requireNonNull(disposable, "disposables is null");
                if (disposed) {
                    return false;
                } else {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        } else {
                            OpenHashSet<Disposable> set = (OpenHashSet<Disposable>) resources;
                            if (set != null) {
                                Object[] keys = set.d;
                                int mask = set.a;
                                // open addressing lookup with linear probing
                                int hash = disposable.hashCode() * -1640531527;
                                // The hash code is multiplied, its high 16 bits are folded into
                                // the low ones, and the result is masked with set.a to pick the
                                // first slot in set.d; with a mask of 15, only the low four bits
                                // of the mixed value choose among slots 0 to 15.
                                int pos = (hash ^ hash >>> 16) & mask;
                                Object current = keys[pos];
                                if (current != null) {
                                    if (!current.equals(disposable)) {
                                        do {
                                            // Step to the next slot, wrapping through the mask,
                                            // e.g. from slot 15 with mask 15 to slot 0; reaching
                                            // an empty slot means the item is not stored.
                                            pos = pos + 1 & mask;
                                            current = keys[pos];
                                            if (current == null) {
                                                return false;
                                            }
                                        } while (!current.equals(disposable));
                                    }
                                    // The matching slot index is passed to set.b together with the
                                    // mask and the slot array.
                                    set.b(pos, mask, keys);
                                    return true;
                                }
                            }

                            return false;
                        }
                    }
                }
            default:
                DeviceUtils2.requireNonNull(disposable, "Disposable item is null");
                if (disposed) {
                    return false;
                } else {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        } else {
                            List<Disposable> set = (List<Disposable>) resources;
                            if (set != null) {
                                // List.remove drops only the first equal element, so after a
                                // duplicate add one copy stays.
                                boolean removed = set.remove(disposable);
                                return removed;
                            } else {
                                return false;
                            }
                        }
                    }
                }
        }
    }
}
