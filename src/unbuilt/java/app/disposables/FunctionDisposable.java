/*
 * Disposable that holds one Action or Runnable and runs it once on dispose. kind selects the type
 * the held object is cast to and the label toString prints.
 */
package app.disposables;

public final class FunctionDisposable extends app.disposables.ReferenceDisposable {
	// 0 holds an Action, any other value a Runnable.
	public final int kind;

	public FunctionDisposable(Object obj, int i) {
		super(obj);
		this.kind = i;
	}

	@Override
	public final String toString() {
		switch (this.kind) {
			case 0:
				StringBuilder sb = new StringBuilder("ActionDisposable(disposed=");
				sb.append(isDisposed());
				sb.append(", ");
				// get() is null after disposal, so the text then ends with null.
				sb.append(get());
				sb.append(")");
				return sb.toString();
			default:
				StringBuilder sb2 = new StringBuilder("RunnableDisposable(disposed=");
				sb2.append(isDisposed());
				sb2.append(", ");
				sb2.append(get());
				sb2.append(")");
				return sb2.toString();
		}
	}
}
