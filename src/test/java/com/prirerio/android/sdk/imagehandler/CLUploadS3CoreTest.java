package com.prirerio.android.sdk.imagehandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prirerio.android.sdk.CoreGateway;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLUploadS3CoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
        System.setProperty("prirerio.s3.endpoint", gw.gateway.s3Url());
        gw.login("kasir01", "123456");
    }

    @After
    public void tearDown() {
        System.clearProperty("prirerio.s3.endpoint");
        gw.stop();
    }

    @Test
    public void uploadStoresTheImageInTheMerchantBucket() throws Exception {
        byte[] png = gw.gateway.object("prirerio-m001", "items/kopi.png");
        File image = File.createTempFile("item", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), png);
        new CLUploadHandler(gw.context, gw.recorder(ICLUploadService.class)).doUpload(image.getPath());
        CLUploadResponse response = (CLUploadResponse) gw.await("onUploadSuccess");
        assertEquals(image.getPath(), response.getFilePath());
        try (InputStream in = new URL(gw.state().getAWSS3Token().getS3BucketUrl() + "/" + response.getFileName()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }
}
