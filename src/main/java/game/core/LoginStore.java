/*
 * Persists login details, a second account's details and two settings flags in small record
 * stores, with each value kept in a record at a fixed id. Every public method first runs
 * ensureInitialized, then opens its named store through openStore, reads or writes by id with the
 * UTF helpers, and closes the store again. Only one store is open at a time, because recordStore
 * and storeName are shared static state. Record counts decide whether a store is filled by
 * appending or updated in place, and read failures fall back to empty strings or default arrays.
 */
package game.core;

import app.boot.ClassLoaderHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class LoginStore
{

    /**
     * The single currently open store; closeStore does not clear it, so it can still refer to a
     * closed store while storeName is "".
     */
    private static RecordStore recordStore;
    /**
     * Name of the open store, or "" when none is open; openStore compares against it to skip
     * reopening the same store.
     */
    private static String storeName;
    /**
     * 0 not started, 1 initializing, 2 done, 3 failed, as set by ensureInitialized.
     */
    public static int initState;
    /**
     * The thread running staticInit, so that thread can re-enter ensureInitialized without waiting
     * on itself.
     */
    public static Thread initThread;

    public LoginStore()
    {
        ensureInitialized();
    }

    /**
     * Returns records 1–4 and applies record 5 as the selected server index, but only when the
     * store holds exactly five records; any other count returns {"", "", "1", "0"}.
     */
    public static String[] loadLoginInfo()
    {
        ensureInitialized();
        openStore("ola2logininfo");
        String[] info;
        if(getRecordCount(recordStore) == 5)
        {
            info = new String[] {
                readUtfRecord(recordStore, 1), readUtfRecord(recordStore, 2), readUtfRecord(recordStore, 3), readUtfRecord(recordStore, 4)
            };
            // Record 5 holds the server index as text; parseInt throws on anything non-numeric,
            // including the "" that readUtfRecord returns on a failed read.
            GameData.setServerIndex(Integer.parseInt(readUtfRecord(recordStore, 5)));
            // The stored index must lie within the server name array for this lookup.
            GameData.selectServer(GameData.getServerNames()[GameData.getServerIndex()]);
        } else
        {
            info = new String[] {
                "", "", "1", "0"
            };
        }
        closeStore();
        return info;
    }

    /**
     * Stores serverIndex as record 5, rebuilding the store first when it does not already hold all
     * five records.
     */
    public static void saveLoginMode(int serverIndex)
    {
        ensureInitialized();
        openStore("ola2logininfo");
        if(getRecordCount(recordStore) == 5)
        {
            writeUtfRecord(recordStore, 5, String.valueOf(serverIndex));
        } else
        {
            // A partly filled store is deleted rather than appended to, because record ids are not
            // reused: appending five records to four existing ones would give ids 5–9 instead of
            // 1–5.
            if(getRecordCount(recordStore) > 0)
            {
                // The store is closed before deletion and reopened empty afterwards.
                closeStore();
                try
                {
                    ClassLoaderHelper.deleteRecordStore("ola2logininfo", -50, 0);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                openStore("ola2logininfo");
            }
            // Placeholder records 1–4; note record 3 becomes "0" here, while loadLoginInfo's
            // default for it is "1".
            addUtfRecord(recordStore, "");
            addUtfRecord(recordStore, "");
            addUtfRecord(recordStore, "0");
            addUtfRecord(recordStore, "0");
            addUtfRecord(recordStore, String.valueOf(serverIndex));
        }
        closeStore();
    }

    /**
     * With any records present it overwrites ids 1–4 in place; a new store gets the four values
     * plus "0" as record 5, so loadLoginInfo finds five records.
     */
    public static void saveLoginInfo(String s, String s1, String s2, String s3)
    {
        ensureInitialized();
        openStore("ola2logininfo");
        if(getRecordCount(recordStore) > 0)
        {
            writeUtfRecord(recordStore, 1, s);
            writeUtfRecord(recordStore, 2, s1);
            writeUtfRecord(recordStore, 3, s2);
            writeUtfRecord(recordStore, 4, s3);
        } else
        {
            addUtfRecord(recordStore, s);
            addUtfRecord(recordStore, s1);
            addUtfRecord(recordStore, s2);
            addUtfRecord(recordStore, s3);
            addUtfRecord(recordStore, "0");
        }
        closeStore();
    }

    /**
     * Returns records 1 and 2 plus the flag from record 4 only when record 3 equals room; otherwise
     * returns {"", "", "0"}. room must not be null.
     */
    public static String[] loadYahooInfo(String room)
    {
        ensureInitialized();
        openStore("ola2yahoologininfo");
        String[] info;
        if(getRecordCount(recordStore) > 0 && room.equals(readUtfRecord(recordStore, 3)))
        {
            String remember = "0";
            try
            {
                // Record 4 is decoded as raw default-charset bytes, not UTF, as saveYahooInfo
                // writes it; if reading fails, remember stays "0".
                remember = new String(recordStore.getRecord(4));
            }
            catch(Exception exception) { }
            info = new String[] {
                readUtfRecord(recordStore, 1), readUtfRecord(recordStore, 2), remember
            };
        } else
        {
            info = new String[] {
                "", "", "0"
            };
        }
        closeStore();
        return info;
    }

    /**
     * remember is stored as "1" or "0" in record 4, and room goes to record 3 as the key
     * loadYahooInfo compares against.
     */
    public static void saveYahooInfo(String username, String password, boolean remember, String room)
    {
        ensureInitialized();
        openStore("ola2yahoologininfo");
        String flag = "0";
        if(remember)
        {
            flag = "1";
        }
        if(getRecordCount(recordStore) > 0)
        {
            writeUtfRecord(recordStore, 1, username);
            writeUtfRecord(recordStore, 2, password);
            writeUtfRecord(recordStore, 3, room);
            try
            {
                // Raw bytes with no UTF length prefix, unlike records 1–3.
                recordStore.setRecord(4, flag.getBytes(), 0, flag.getBytes().length);
            }
            catch(Exception exception)
            {
                // If record 4 cannot be set, for example when the store holds only three records,
                // the flag is appended instead.
                addRawRecord(recordStore, flag);
                exception.printStackTrace();
            }
        } else
        {
            addUtfRecord(recordStore, username);
            addUtfRecord(recordStore, password);
            addUtfRecord(recordStore, room);
            addRawRecord(recordStore, flag);
        }
        closeStore();
    }

    /**
     * Reads two flags where "0" means enabled, so records "0" and "1" give sound on and auto-login
     * off; creates the store with those defaults when it does not exist.
     */
    public static void loadSettings()
    {
        ensureInitialized();
        // Existence is checked by listing first, because openStore would otherwise create an empty
        // store.
        String[] storeNames = ClassLoaderHelper.listRecordStores(-50, 0);
        if(storeNames != null)
        {
            for(int i = 0; i < storeNames.length; i++)
            {
                if(storeNames[i].equals("ola2setting"))
                {
                    openStore("ola2setting");
                    // Any value other than "0", including "" from a failed read, disables the
                    // setting.
                    if(readUtfRecord(recordStore, 1).equals("0"))
                    {
                        GameData.setSoundEnabled(true);
                    } else
                    {
                        GameData.setSoundEnabled(false);
                    }
                    if(readUtfRecord(recordStore, 2).equals("0"))
                    {
                        GameData.setAutoLogin(true);
                    } else
                    {
                        GameData.setAutoLogin(false);
                    }
                    closeStore();
                    return;
                }
            }

        }
        // The new store gets sound on and auto-login off, but the GameData flags are left
        // unchanged here.
        openStore("ola2setting");
        addUtfRecord(recordStore, "0");
        addUtfRecord(recordStore, "1");
        closeStore();
    }

    /**
     * Writes each flag as "0" when enabled and "1" when disabled; with fewer than two records it
     * appends them, otherwise it overwrites records 1 and 2.
     */
    public static void saveSettings()
    {
        ensureInitialized();
        openStore("ola2setting");
        if(getRecordCount(recordStore) < 2)
        {
            if(GameData.getSoundEnabled())
            {
                addUtfRecord(recordStore, "0");
            } else
            {
                addUtfRecord(recordStore, "1");
            }
            if(GameData.getAutoLogin())
            {
                addUtfRecord(recordStore, "0");
            } else
            {
                addUtfRecord(recordStore, "1");
            }
        } else
        {
            if(GameData.getSoundEnabled())
            {
                writeUtfRecord(recordStore, 1, "0");
            } else
            {
                writeUtfRecord(recordStore, 1, "1");
            }
            if(GameData.getAutoLogin())
            {
                writeUtfRecord(recordStore, 2, "0");
            } else
            {
                writeUtfRecord(recordStore, 2, "1");
            }
        }
        closeStore();
    }

    /**
     * Opening a different name first closes the current store, while asking for the already open
     * name returns at once. On failure storeName becomes "" and recordStore keeps its old
     * reference.
     */
    private static void openStore(String name)
    {
        try
        {
            // The "" test avoids a close when nothing is open.
            if(!storeName.equals(name) && !storeName.equals(""))
            {
                closeStore();
            }
            if(storeName.equals(name))
            {
                return;
            }
            // true creates the store if it is missing.
            recordStore = ClassLoaderHelper.openRecordStore(name, true, -50, 0);
            storeName = name;
        }
        catch(Exception exception)
        {
            storeName = "";
            exception.printStackTrace();
        }
    }

    /**
     * writeUTF prefixes the text with a two-byte length, which readUtfRecord expects; on failure
     * the error is printed and no record is added, so later appends take lower ids.
     */
    private static void addUtfRecord(RecordStore store, String text)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(text);
            out.close();
            byte[] data = bytes.toByteArray();
            store.addRecord(data, 0, data.length);
        }
        catch(Exception exception)
        {
            ClassLoaderHelper.out.println("addRecord Error");
            exception.printStackTrace();
        }
    }

    /**
     * Adds the text as raw default-charset bytes with no length prefix, as loadYahooInfo reads
     * record 4.
     */
    private static void addRawRecord(RecordStore store, String text)
    {
        try
        {
            store.addRecord(text.getBytes(), 0, text.getBytes().length);
        }
        catch(Exception exception)
        {
            ClassLoaderHelper.out.println("addRecord Error");
            exception.printStackTrace();
        }
    }

    /**
     * storeName is reset only if the close succeeds.
     */
    private static void closeStore()
    {
        if(recordStore != null)
        {
            try
            {
                recordStore.closeRecordStore();
                storeName = "";
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 on error, so callers treat the store as empty and take their create branch.
     */
    private static int getRecordCount(RecordStore store)
    {
        try
        {
            ClassLoaderHelper.out.println("getNumRecords " + store.getNumRecords());
            return store.getNumRecords();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "" for a missing id or a record that does not decode as UTF.
     */
    private static String readUtfRecord(RecordStore store, int id)
    {
        try
        {
            byte[] data = store.getRecord(id);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            String text = in.readUTF();
            in.close();
            return text;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * setRecord on an id that does not exist fails, and the error is only printed; no record is
     * added.
     */
    private static void writeUtfRecord(RecordStore store, int id, String text)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(text);
            out.close();
            byte[] data = bytes.toByteArray();
            store.setRecord(id, data, 0, data.length);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static final RecordStore getRecordStore()
    {
        ensureInitialized();
        return recordStore;
    }

    /**
     * Replaces the shared store without touching storeName, so callers must keep the two in step.
     */
    public static final void setRecordStore(RecordStore store)
    {
        ensureInitialized();
        recordStore = store;
    }

    public static final String getStoreName()
    {
        ensureInitialized();
        return storeName;
    }

    public static final void setStoreName(String name)
    {
        ensureInitialized();
        storeName = name;
    }

    /**
     * Resets to "no store open"; run through ensureInitialized.
     */
    public static void staticInit()
    {
        recordStore = null;
        storeName = "";
    }

    // Runs staticInit once; other threads wait while it is in progress.
    public static void ensureInitialized() {
        try {
            // Fast path once initialization has succeeded.
            if (initState == 2) return;
            Thread t = Thread.currentThread();
            // The initializing thread re-entering through a public method proceeds without
            // blocking.
            if (initThread == t) return;
            // This class object serves only as the monitor shared by all threads.
            Class<?> cls = ClassLoaderHelper.loadClass("game.core.LoginStore", -50, 0);
            synchronized (cls) {
                // Waits while another thread is initializing.
                while (initState == 1) {
                    try {
                        cls.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                if (initState == 2) return;
                // A previous failure makes every later call throw; the outer catch rethrows this
                // unchanged.
                if (initState == 3) throw new Exception();
                initState = 1;
                initThread = t;
            }
            try {
                LoginStore.staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // On failure, waiters are woken before throwing so they see state 3 and fail too.
            if (initState == 3) {
                synchronized (cls) {
                    initThread = null;
                    cls.notifyAll();
                }
                throw new RuntimeException();
            }
            // State 2 is set under the lock so that waiting threads wake and return.
            synchronized (cls) {
                initState = 2;
                cls.notifyAll();
            }
            ClassLoaderHelper.classLoaded(9, -50, 0);
            initThread = null;
        } catch (Throwable thrown) {
            // Passes the original throwable on without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns to state 0, so the next ensureInitialized runs staticInit again; storeName stays
     * null until then.
     */
    public static void cleanup() {
        recordStore = null;
        storeName = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so thrown leaves as it is, whatever its type.
        throw (T) thrown;
    }

}
