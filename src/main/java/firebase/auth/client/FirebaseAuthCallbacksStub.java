package firebase.auth.client;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.i1_2;
import com.google.android.gms.internal.firebase_auth.k1_2;
import com.google.android.gms.internal.firebase_auth.o1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.firebase.auth.PhoneAuthCredential;

public abstract class FirebaseAuthCallbacksStub extends com.google.android.gms.internal.firebase_auth.a_2 implements FirebaseAuthCallbacks {

    public FirebaseAuthCallbacksStub() {
        // Interface descriptor passed to the base binder stub for this callback interface.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override
    protected final boolean z(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onSignInResponse((o1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data, o1_2.CREATOR));
                break;
            case 2:
                onSignInWithUser((o1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data, o1_2.CREATOR),
                        (k1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data, k1_2.CREATOR));
                break;
            case 3:
                onProfileResult((i1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data, i1_2.CREATOR));
                break;
            case 4:
                onUserResponse((v1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data, v1_2.CREATOR));
                break;
            case 5:
                onStatus((Status) com.google.android.gms.internal.firebase_auth.u0_2.a(data, Status.CREATOR));
                break;
            case 6:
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
                onCredentialResult((PhoneAuthCredential) com.google.android.gms.internal.firebase_auth.u0_2.a(data, PhoneAuthCredential.CREATOR));
                break;
            case 11:
                onTokenResult(data.readString());
                break;
            case 12:
                onStatusWithCredential((Status) com.google.android.gms.internal.firebase_auth.u0_2.a(data, Status.CREATOR),
                        (PhoneAuthCredential) com.google.android.gms.internal.firebase_auth.u0_2.a(data, PhoneAuthCredential.CREATOR));
                break;
            case 13:
                onFinish();
                break;
            case 14:
                onPhoneResult((com.google.android.gms.internal.firebase_auth.e1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data,
                        com.google.android.gms.internal.firebase_auth.e1_2.CREATOR));
                break;
            case 15:
                onVerifyResponse((com.google.android.gms.internal.firebase_auth.f1_2) com.google.android.gms.internal.firebase_auth.u0_2.a(data,
                        com.google.android.gms.internal.firebase_auth.f1_2.CREATOR));
                break;
            default:
                return false;
        }
        return true;
    }
}
