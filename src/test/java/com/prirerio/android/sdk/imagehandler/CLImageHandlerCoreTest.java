package com.prirerio.android.sdk.imagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.service.CLErrorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CLImageHandlerCoreTest {
    private CoreGateway gw;

    @Before
    public void setUp() throws Exception {
        gw = new CoreGateway();
        gw.login("kasir01", "123456");
    }

    @After
    public void tearDown() {
        gw.stop();
    }

    @Test
    public void downloadFromTheMerchantBucket() throws Exception {
        new CLDownloadHandler(gw.context, gw.recorder(ICLDownloadService.class)).doDownload("items/kopi.png");
        CLDownloadImageResponse response = (CLDownloadImageResponse) gw.await("onDownloadImageSuccess");
        assertNotNull(response.getPhoto());
        assertEquals(4, response.getPhoto().getWidth());
    }

    @Test
    public void missingImageFails() throws Exception {
        new CLDownloadHandler(gw.context, gw.recorder(ICLDownloadService.class)).doDownload("items/none.png");
        assertEquals(CLErrorStatus.DOWNLOAD_IMAGE_FAILED.getCode(), ((CLErrorResponse) gw.await("onDownloadImageError")).getErrorCode());
    }

    /** The upload itself runs in CLUploadS3CoreTest. */
    @Test
    public void uploadWithoutPathIsRejected() throws Exception {
        new CLUploadHandler(gw.context, gw.recorder(ICLUploadService.class)).doUpload("");
        CLErrorResponse error = (CLErrorResponse) gw.await("onUploadError");
        assertEquals(CLErrorStatus.VALID_IMAGE_PATH_REQUIRED.getCode(), error.getErrorCode());
        assertEquals(gw.context.getString(R.string.error_valid_image_path_required), error.getErrorMessage());
    }
}
