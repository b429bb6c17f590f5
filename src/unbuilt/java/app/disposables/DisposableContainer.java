/*
 * Operations to add, unlink, or unlink and dispose a Disposable in a container.
 */
package app.disposables;

public interface DisposableContainer {
	boolean add(Disposable disposable);

	boolean remove(Disposable disposable);

	boolean delete(Disposable disposable);
}
