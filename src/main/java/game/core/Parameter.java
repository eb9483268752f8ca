/*
 * One item of a row: a member of a group.
 */
package game.core;

public final class Parameter {

    public final String name;

    public
    Parameter(String name) {
        this.name = name;
    }

}
