package com.bridanix.test.projectApp.connectConfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The platform decodes a file descriptor and leaves it open at its position, so it can be decoded again (the
 * scanner's album pick reads the size, then the image); Robolectric's own bitmap factory reads it through a stream
 * it closes, which closes the descriptor. This one reads the bytes and puts the position back.
 */
@Implements(BitmapFactory.class)
public class ShadowDescriptorBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        try {
            // not closed: closing the stream would close the descriptor
            FileChannel channel = new FileInputStream(fd).getChannel();
            long position = channel.position();
            ByteBuffer bytes = ByteBuffer.allocate((int) (channel.size() - position));
            while (bytes.hasRemaining() && channel.read(bytes) >= 0) {
                // reads to the end
            }
            channel.position(position);
            return BitmapFactory.decodeByteArray(bytes.array(), 0, bytes.position(), opts);
        } catch (IOException e) {
            return null;
        }
    }
}
