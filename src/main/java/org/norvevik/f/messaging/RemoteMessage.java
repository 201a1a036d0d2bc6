/*
 * Makes the message wrapper Parcelable by handing the work to whichever push SDK's message is
 * active. HmsRouting.useHms() picks the side in both directions. When reading, that SDK's own
 * CREATOR unpacks the parcel. When writing, that SDK's writeToParcel packs it. The wrapper's
 * InstancePair holds only the active side's message, with the other slot null.
 */
package org.norvevik.f.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import xmsbridge.HmsRouting;
import xmsbridge.InstancePair;
import xmsbridge.InstanceWrapper;
import xmsbridge.RouterLogger;

/**
 * Parcelable message that wraps either the HMS or the Firebase remote message.
 */
public final class RemoteMessage extends InstanceWrapper implements Parcelable{

  public RemoteMessage(InstancePair param) {
    super(param);
  }

  /**
   * Android uses this CREATOR to rebuild the wrapper. The active SDK's CREATOR decodes the parcel,
   * and the result fills the matching slot of a new InstancePair, the first slot for Firebase and
   * the second for HMS.
   */
  public static final Parcelable.Creator<RemoteMessage> CREATOR = new Parcelable.Creator<RemoteMessage>() {

    @Override
    public RemoteMessage createFromParcel(Parcel source) {
      if(HmsRouting.useHms()) {
        com.huawei.hms.push.RemoteMessage arg = null;
        arg = com.huawei.hms.push.RemoteMessage.CREATOR.createFromParcel(source);
        return new RemoteMessage (new InstancePair(null, arg));
      }else {
        com.google.firebase.messaging.RemoteMessage arg = null;
        arg = com.google.firebase.messaging.RemoteMessage.CREATOR.createFromParcel(source);
        return new RemoteMessage (new InstancePair(arg, null));
      }
    }

    @Override
    public RemoteMessage[] newArray(int size) {
      return new RemoteMessage[size];
    }

  };

  @Override
  public int describeContents() {
    throw new RuntimeException("Not Supported");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel layout belongs entirely to the wrapped message. The slot read here must hold an
    // object of the side useHms() selects, as createFromParcel arranges.
    if(HmsRouting.useHms()) {
      RouterLogger.log("XMSRouter", "((com.huawei.hms.push.RemoteMessage) this.getHInstance()).writeToParcel(param0, param1)");
      ((com.huawei.hms.push.RemoteMessage) getHInstance()).writeToParcel(dest, flags);
    }else {
      RouterLogger.log("XMSRouter", "((com.google.firebase.messaging.RemoteMessage) this.getGInstance()).writeToParcel(param0, param1)");
      ((com.google.firebase.messaging.RemoteMessage) getGInstance()).writeToParcel(dest, flags);
    }

  }
}
