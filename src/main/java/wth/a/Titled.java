/*
 * A screen whose title can be set.
 */
package wth.a;

public interface Titled {
    void setTitle(String title);
}
