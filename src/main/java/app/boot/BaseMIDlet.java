/*
 * The MIDlet base class of both programs. Its two numbers are the module and instance that the
 * MIDlet's classes pass to ClassLoaderHelper.
 */
package app.boot;

import javax.microedition.midlet.MIDlet;

public abstract class BaseMIDlet extends MIDlet {

    protected
    BaseMIDlet(int module, int instance) {
    }

}
