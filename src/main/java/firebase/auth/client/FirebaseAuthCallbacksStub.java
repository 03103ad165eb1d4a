/*
 * Receives binder transactions for the callback interface and turns each one into a call on the
 * matching FirebaseAuthCallbacks method, which subclasses implement. The descriptor string passed
 * to BaseBinderStub names the interface the remote side must use. Each transaction code selects
 * one method, and its arguments are read from the parcel in order, with nullable parcelables read
 * through Parcels.readNullable.
 */
package firebase.auth.client;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.BaseBinderStub;
import com.google.android.gms.internal.firebase_auth.Parcels;
import com.google.android.gms.internal.firebase_auth.PhoneVerificationResponse;
import com.google.android.gms.internal.firebase_auth.ProfileResponse;
import com.google.android.gms.internal.firebase_auth.SignInVerificationResponse;
import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.android.gms.internal.firebase_auth.UserResponse;
import com.google.firebase.auth.PhoneAuthCredential;

public abstract class FirebaseAuthCallbacksStub extends BaseBinderStub implements FirebaseAuthCallbacks {

    public FirebaseAuthCallbacksStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onSignInResponse(Parcels.readNullable(data, TokenResponse.CREATOR));
                break;
            case 2:
                // The two values must be read in the order the sender wrote them, token response
                // first and then account info.
                onSignInWithUser(Parcels.readNullable(data, TokenResponse.CREATOR),
                        Parcels.readNullable(data, AccountInfo.CREATOR));
                break;
            case 3:
                onProfileResult(Parcels.readNullable(data, ProfileResponse.CREATOR));
                break;
            case 4:
                onUserResponse(Parcels.readNullable(data, UserResponse.CREATOR));
                break;
            case 5:
                onStatus(Parcels.readNullable(data, Status.CREATOR));
                break;
            case 6:
                // Codes 6, 7 and 13 carry no payload, so nothing is read from data for them.
                onRequestDone();
                break;
            case 7:
                onStart();
                break;
            case 8:
                onMessage(data.readString());
                break;
            case 9:
                onStringResult(data.readString());
                break;
            case 10:
                onCredentialResult(Parcels.readNullable(data, PhoneAuthCredential.CREATOR));
                break;
            case 11:
                onTokenResult(data.readString());
                break;
            case 12:
                // Status is read before the credential; swapping the two reads would misparse the
                // parcel.
                onStatusWithCredential(Parcels.readNullable(data, Status.CREATOR),
                        Parcels.readNullable(data, PhoneAuthCredential.CREATOR));
                break;
            case 13:
                onFinish();
                break;
            case 14:
                onPhoneResult(Parcels.readNullable(data,
                        PhoneVerificationResponse.CREATOR));
                break;
            case 15:
                onVerifyResponse(Parcels.readNullable(data,
                        SignInVerificationResponse.CREATOR));
                break;
            default:
                return false;
        }
        return true;
    }
}
