// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that asks the
// system for permissions and passes each answer on (true when all were granted).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<AsyncSubject<Boolean>> mPending = new SparseArray<>();
    private final SparseArray<String[]> mWaiting = new SparseArray<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Requests made before the fragment was attached are asked now.
        for (int i = 0; i < mWaiting.size(); i++) {
            requestPermissions(mWaiting.valueAt(i), mWaiting.keyAt(i));
        }
        mWaiting.clear();
    }

    Observable<Boolean> request(String[] permissions) {
        int code = mNextCode;
        // Codes run from 1 to 200 and then wrap, so each pending request gets its own code. The
        // library's fragment asks with one fixed code and tracks answers by permission name.
        mNextCode = mNextCode % 200 + 1;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        mPending.put(code, subject);
        if (isAdded()) {
            requestPermissions(permissions, code);
        } else {
            mWaiting.put(code, permissions);
        }
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AsyncSubject<Boolean> subject = mPending.get(requestCode);
        if (subject == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
