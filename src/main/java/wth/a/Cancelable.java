/*
 * Something that ends on its own and tells a listener so, unless it is cancelled first.
 */
package wth.a;

public interface Cancelable {
    void cancel();

    void setListener(ActionListener listener);
}
