/*
 * Hears that an action has ended.
 */
package wth.a;

public interface ActionListener {
    void actionPerformed(Object source);
}
