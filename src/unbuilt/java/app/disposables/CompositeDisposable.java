/*
 * Groups disposables in an open-addressing ObjectHashSet guarded by this object's lock, with a
 * volatile disposed flag checked before and again inside the lock. dispose detaches the set and
 * disposes every held item. Any later add then disposes its argument at once and returns false.
 * clear does the same teardown without marking the container disposed, so it can be filled again.
 * remove only unlinks an item, while delete also disposes it.
 */
package app.disposables;

import app.play.FlowFactory;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Objects;

import reactive.ExceptionHelper;

import reactive.ObjectHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {
	public ObjectHashSet resources;
	public volatile boolean disposed;

	/**
	 * Disposes every Disposable slot in the table and keeps going after a failure. throwIfFatal
	 * sees each error first, and the rest are gathered and thrown at the end: a single error
	 * through wrapOrThrow, several as one CompositeException. A null set does nothing.
	 */
	public static void disposeAll(ObjectHashSet set) {
		if (set == null) {
			return;
		}
		Object[] objArr = set.table;
		ArrayList arrayList = null;
		for (Object obj : objArr) {
			if (obj instanceof Disposable) {
				try {
					((Disposable) obj).dispose();
				} catch (Throwable th) {
					FlowFactory.throwIfFatal(th);
					if (arrayList == null) {
						arrayList = new ArrayList();
					}
					arrayList.add(th);
				}
			}
		}
		if (arrayList != null) {
			if (arrayList.size() == 1) {
				throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
			}
			throw new CompositeException(arrayList);
		}
	}

	@Override
	public final boolean add(Disposable disposable) {
		Objects.requireNonNull(disposable, "disposable is null");
		// The unlocked read skips the lock once the container is disposed, and the locked read
		// settles a race with a concurrent dispose.
		if (!this.disposed) {
			synchronized (this) {
				if (!this.disposed) {
					ObjectHashSet set = this.resources;
					if (set == null) {
						set = new ObjectHashSet();
						this.resources = set;
					}
					set.add(disposable);
					return true;
				}
			}
		}
		// Reached only when the container is already disposed, so the item is disposed instead of
		// being kept.
		disposable.dispose();
		return false;
	}

	@Override
	public final boolean remove(Disposable disposable) {
		boolean z;
		Objects.requireNonNull(disposable, "disposable is null");
		if (this.disposed) {
			return false;
		}
		synchronized (this) {
			if (this.disposed) {
				return false;
			}
			ObjectHashSet set = this.resources;
			if (set != null) {
				Object[] objArr = set.table;
				int i = set.mask;
				// Multiplies the hash by a fixed constant, folds the upper 16 bits into the lower
				// ones and masks to the table size. Example: with mask 15, a start slot of 14
				// probes 14, 15, 0, 1 until a match or an empty slot.
				int iHashCode = disposable.hashCode() * (-1640531527);
				int i2 = (iHashCode ^ (iHashCode >>> 16)) & i;
				Object obj = objArr[i2];
				if (obj != null) {
					z = true;
					if (!obj.equals(disposable)) {
						// Linear probing until the entry or an empty slot is found.
						Object obj2;
						do {
							i2 = (i2 + 1) & i;
							obj2 = objArr[i2];
							if (obj2 == null) {
								z = false;
								break;
							}
						} while (!obj2.equals(disposable));
					}
					// z is true only when probing hit an equal entry; an empty slot ends the
					// search with false.
					if (z) {
						set.shiftBackAfterRemove(i2, i, objArr);
					}
				} else {
					z = false;
				}
				if (z) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public final boolean delete(Disposable disposable) {
		if (!remove(disposable)) {
			return false;
		}
		disposable.dispose();
		return true;
	}

	@Override
	public final void dispose() {
		ObjectHashSet objectHashSet;
		if (this.disposed) {
			return;
		}
		synchronized (this) {
			if (this.disposed) {
				return;
			}
			this.disposed = true;
			objectHashSet = this.resources;
			// The set is detached under the lock, but its items are disposed after the lock is
			// released.
			this.resources = null;
		}
		disposeAll(objectHashSet);
	}

	/**
	 * Empties the container without setting disposed, so later add calls still succeed.
	 */
	public final void clear() {
		ObjectHashSet objectHashSet;
		if (this.disposed) {
			return;
		}
		synchronized (this) {
			if (this.disposed) {
				return;
			}
			objectHashSet = this.resources;
			this.resources = null;
		}
		disposeAll(objectHashSet);
	}
}
