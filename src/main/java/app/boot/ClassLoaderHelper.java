/*
 * Loads classes, images and record stores for the MIDlets' classes, and takes the report of each
 * deferred class set-up. The module and instance numbers name the caller; one host runs them all.
 */
package app.boot;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ClassLoaderHelper {

    public static PrintStream out = System.out;

    public static Class
    loadClass(String name, int module, int instance) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(name);
        }
    }

    public static Image
    loadImage(String name, int module, int instance) throws IOException {
        return Image.createImage(name);
    }

    public static RecordStore
    openRecordStore(String name, boolean create, int module, int instance) throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static void
    deleteRecordStore(String name, int module, int instance) throws RecordStoreException {
        RecordStore.deleteRecordStore(name);
    }

    public static String[]
    listRecordStores(int module, int instance) {
        return RecordStore.listRecordStores();
    }

    // The load report of a class whose deferred set-up has just run.
    public static void
    classLoaded(int slot, int module, int instance) {
        out.println("classLoaded " + slot + " " + module + " " + instance);
    }

}
