/*
 * Keeps a registry of connected clients, each with an id, an Android Messenger and an app name, so
 * replies can be routed back to them. add validates a Bundle and appends an entry. getAllId and
 * getMessenger let callers broadcast or address a single client. The two delete overloads remove
 * entries by name or id. Every method except Clear synchronizes on the list, so calls from
 * different threads are serialized.
 */
package ru.valvaza.serviceutils;

import android.os.Bundle;
import android.os.Messenger;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import ru.valvaza.capsutils.CAPSLog;

public class ClientDispatcher {
  /**
   * Entries are kept in insertion order, and duplicate ids or names are not prevented, so lookups
   * and removals must handle repeats.
   */
  private final ArrayList<ClientInfo> listClients;

  /**
   * Immutable record of one registration.
   */
  private static class ClientInfo {
    private final long id;
    private final Messenger messenger;
    private final String appName;

    ClientInfo(long id, Messenger messenger, String appName) {
      this.id = id;
      this.messenger = messenger;
      this.appName = appName;
    }

    public String getAppName() {
      return appName;
    }

    public long getId() {
      return id;
    }

    public Messenger getMessenger() {
      return messenger;
    }
  }

  public ClientDispatcher() {
    listClients = new ArrayList<>();
  }


  /**
   * Logs the current count and then empties the list.
   */
  public void Clear() {
    int countClient = listClients.size();
    CAPSLog.e(ClientDispatcher.class, "listCl:" + countClient);
    listClients.clear();
  }


  /**
   * Reads the id and app name from the Bundle keys, using -1 and an empty name as defaults. It
   * returns the id on success and -1 on any rejection, so -1 itself can never be registered.
   */
  public long add(@NonNull Bundle clientInfo, Messenger clMessenger) {
    long id = clientInfo.getLong("ru.valvaza.capsapi.idObj", -1);
    String appName = clientInfo.getString("ru.valvaza.capsapi.appName", "");

    if ((id == -1) || appName.isEmpty()) {
      CAPSLog.e(ClientDispatcher.class, "Error input data, appName:" + appName + ", id:" + id);
      return -1;
    }

    if (clMessenger == null) {
      CAPSLog.e(ClientDispatcher.class, "clMessenger is null, appName:" + appName + ", id:" + id);
      return -1;
    }

    synchronized (listClients){
      // Only logs, and never rejects: it matches when an existing name contains the new one, so
      // registering "app" next to "com.app" logs a warning and still adds.
      for(ClientInfo info: listClients){
        if(info.getAppName().contains(appName)){
          String appNameExsting = info.getAppName();
          long idEx = info.getId();
          CAPSLog.e(ClientDispatcher.class, "Current connect already exist:" + appNameExsting + ", id:" + idEx);
        }
      }

      try {
        ClientInfo ci = new ClientInfo(id, clMessenger, appName);
        listClients.add(ci);
        CAPSLog.i(ClientDispatcher.class, "Name:" + appName + ", id:" + id);
      } catch (Exception e) {
        CAPSLog.e(ClientDispatcher.class, "Exception, appName:" + appName + ", id:" + id);
        return -1;
      }

      int countClient = listClients.size();
      CAPSLog.i(ClientDispatcher.class, "id:" + id + ", count active connects:" + countClient);

    }
    // Returns the id taken from the Bundle, which is the key for getMessenger and delete(long).
    return id;
  }


  /**
   * Removes every entry whose name equals appName ignoring case. For example, "App" removes "app"
   * but not "app2".
   */
  public void delete(String appName) {
    if (appName == null) {
      CAPSLog.e(ClientDispatcher.class, "Error remove connect appName null");
      return;
    }

    synchronized (listClients) {
      try {
        // Iterator.remove is used because removing through the list during a for-each would throw
        // ConcurrentModificationException.
        Iterator<ClientInfo> iter = listClients.iterator();
        while (iter.hasNext()) {
          ClientInfo curClientInfo = iter.next();
          int curComp = curClientInfo.getAppName().compareToIgnoreCase(appName);
          if (curComp == 0) {
            String appNamecur = curClientInfo.getAppName();
            long id = curClientInfo.getId();
            CAPSLog.i(ClientDispatcher.class, "Call remove client:" + appNamecur + ", id:" + id);
            iter.remove();
          }
        }

        int countClient = listClients.size();
        CAPSLog.i(ClientDispatcher.class, "Count active connects:" + countClient);
      } catch (Exception e) {
        String exmessage = e.getMessage();
        CAPSLog.e(ClientDispatcher.class, "Remove client exception:" + exmessage);
      }

    }
  }



  /**
   * Returns a new list of ids in registration order, so callers can iterate it without holding the
   * lock. It is empty if an exception occurs.
   */
  public ArrayList<Long> getAllId() {
    ArrayList<Long> rc = new ArrayList<>();
    synchronized (listClients) {
      try {
        for (ClientInfo ci : listClients) {
          rc.add(ci.id);
        }
      } catch (Exception e) {
        rc.clear();
        String emess = e.getMessage();
        CAPSLog.e(ClientDispatcher.class, "Exception:" + emess);
      }
    }
    return rc;
  }


  /**
   * Returns the Messenger of the first entry with this id, or null if none matches.
   */
  public Messenger getMessenger(long id) {
    Messenger rc = null;
    synchronized (listClients){
      try {
        Iterator<ClientInfo> iter = listClients.iterator();
        while (iter.hasNext()) {
          ClientInfo curClientInfo = iter.next();
          long curIDClient = curClientInfo.getId();
          if (curIDClient == id) {
            rc = curClientInfo.getMessenger();
            break;
          }
        }
      } catch (Exception e) {
        String emess = e.getMessage();
        CAPSLog.e(ClientDispatcher.class, "Exception:" + emess);
      }

    }
    return rc;
  }

  /**
   * Negative ids are rejected, and -1 is the add failure value. Every entry with a matching id is
   * removed.
   */
  public void delete(long id) {
    if (id < 0) {
      CAPSLog.e(ClientDispatcher.class, "Error remove connect id:" + id);
      return;
    }

    synchronized (listClients) {
      try {
        Iterator<ClientInfo> iter = listClients.iterator();
        while (iter.hasNext()) {
          ClientInfo curClientInfo = iter.next();
          long idCur = curClientInfo.getId();
          if (idCur == id) {
            String appName = curClientInfo.getAppName();
            long cid = curClientInfo.id;
            CAPSLog.i(ClientDispatcher.class,"id:" + id +", remove client appName:" + appName + ", id:" + cid);
            iter.remove();
          }
        }

        int countClient = listClients.size();
        CAPSLog.i(ClientDispatcher.class,"id:" + id +", count active connects:" + countClient);
      } catch (Exception e) {
        String exmessage = e.getMessage();
        CAPSLog.e(ClientDispatcher.class, "Remove client exception:" + exmessage);
      }

      // Logs the remaining count again, including after an exception.
      int countClient = listClients.size();
      CAPSLog.i(ClientDispatcher.class, "Count active connects:" + countClient);

    }


  }

}
