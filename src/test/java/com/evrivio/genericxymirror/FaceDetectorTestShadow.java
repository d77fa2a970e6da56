package com.evrivio.genericxymirror;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Test stand-in for the face detector's native part: finds the face a test chose, or none. */
@Implements(FaceDetector.class)
public class FaceDetectorTestShadow {
    /** The face every findFaces call reports; null for no face. */
    static FaceDetector.Face face;

    /** A face with the given mid point and eye distance (Face has only a private constructor). */
    static FaceDetector.Face face(float midX, float midY, float eyesDist) {
        FaceDetector.Face f = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, null));
        ReflectionHelpers.setField(f, "mMidPointX", midX);
        ReflectionHelpers.setField(f, "mMidPointY", midY);
        ReflectionHelpers.setField(f, "mEyesDist", eyesDist);
        ReflectionHelpers.setField(f, "mConfidence", 0.9f);
        return f;
    }

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) { }

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        if (face == null) {
            return 0;
        }
        faces[0] = face;
        return 1;
    }

    @Implementation
    protected void finalize() { }
}
