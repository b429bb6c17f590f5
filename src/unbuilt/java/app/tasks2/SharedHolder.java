/*
 * Interface constant exposing one SharedHolderImpl, created when the interface is initialized.
 */
package app.tasks2;

public interface SharedHolder {
   SharedHolderImpl instance = new SharedHolderImpl();
}
