/*
 * Uploads a local image to S3 in the background, using temporary session credentials from a
 * CLAWSS3Token, under a generated name ending in ".jpg". doInBackground returns a status string
 * kept in errorCode. It is "Success" after the put, "Exist" if every generated name was taken, or
 * an exception message. onPostExecute turns that string into onUploaded or an error callback for
 * each listener. Whether a name is taken is checked by fetching the object, where 404 or 403 means
 * the name is free.
 */
package com.prirerio.android.sdk.imagehandler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

class CLUploadTask extends AsyncTask<String, Void, String> {

    private ICLSetPhoto setPhoto = null;
    /**
     * Zero means the S3 client does not retry failed requests; both timeouts are 30000 ms, or 30
     * seconds.
     */
    private int MAX_ERROR_RETRY = 0;
    private int CONNECTION_TIMEOUT_IN_MS = 30000;
    private int SOCKET_TIMEOUT_IN_MS = 30000;
    private List<ICLSetPhoto> listeners = new ArrayList<>();
    String filePath;
    String targetFileName;
    /**
     * Counts how many replacement names were generated after a collision.
     */
    int retryCount;
    /**
     * Holds the outcome string that doInBackground returns and onPostExecute matches against.
     */
    String errorCode;
    private CLAWSS3Token awss3Token;
    private Context context;
    String merchantRefCode;
    String username;

    CLUploadTask(Context context, CLAWSS3Token awss3Token) {
        this.context = context;
        this.awss3Token = awss3Token;
    }

    public void registerListener(ICLSetPhoto updatePhoto) {
        listeners.add(updatePhoto);
    }

    @Override protected void onPreExecute() {
    }

    @Override protected String doInBackground(String... params) {
        // Reset on each run so the ten-retry limit starts again.
        retryCount = 0;
            filePath = params[0];
            try {
                ClientConfiguration clientConfiguration =
                        new ClientConfiguration()
                                .withMaxErrorRetry(MAX_ERROR_RETRY)
                                .withConnectionTimeout(CONNECTION_TIMEOUT_IN_MS)
                                .withSocketTimeout(SOCKET_TIMEOUT_IN_MS);
                BasicSessionCredentials basicSessionCredentials =
                        new BasicSessionCredentials(awss3Token.getAccessKey(),
                                awss3Token.getSecretKey(),
                                awss3Token.getSessionToken());

                AmazonS3Client s3client = new AmazonS3Client(basicSessionCredentials,
                        clientConfiguration);
                // When the system property "prirerio.s3.endpoint" is set, it replaces the client's
                // default S3 endpoint.
                String s3Endpoint = System.getProperty("prirerio.s3.endpoint");
                if (s3Endpoint != null) {
                    s3client.setEndpoint(s3Endpoint);
                }

                String generatedName =
                        generateImageFileName(awss3Token.getMerchantRefNo(),awss3Token.getUserId());
                targetFileName = generatedName + ".jpg";

                CLLoggingHelper.verbose("targetFileName", targetFileName);

                // A new name is generated while the current one exists and retryCount is at most
                // 10, so there are up to 11 replacements; if all of them collide, retryCount ends
                // at 11 and errorCode stays "Exist". Each check is a separate getObject call.
                while ((isExistedFile(
                        s3client, awss3Token.getS3BucketName(), targetFileName)) &&  (retryCount <= 10)) {
                    generatedName = generateImageFileName(awss3Token.getMerchantRefNo(),awss3Token.getUserId());
                    targetFileName = generatedName +".jpg";
                    retryCount++;
                    errorCode = "Exist";
                }

                // The final name is checked once more. If it is still taken, nothing is uploaded
                // and "Exist" is returned; if it is free, "Success" overwrites any "Exist" left by
                // the loop and the file is stored with a public-read ACL.
                if (!isExistedFile(s3client, awss3Token.getS3BucketName(), targetFileName)) {
                    errorCode = "Success";
                    CLLoggingHelper.verbose("errorCode", errorCode);
                    s3client.putObject(new PutObjectRequest(awss3Token.getS3BucketName(), targetFileName,
                            new File(filePath)).withCannedAcl(CannedAccessControlList.PublicRead));
                }
            } catch (AmazonClientException e) {
                errorCode = e.getMessage();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e){
                errorCode = e.getMessage();
                e.printStackTrace();
            }
        return errorCode;
    }

	/**
	 * Builds the name as date-merchantRef-time-hash-UUID. The date is yyyyMMdd and the time is
	 * HHmmssSSS, both in GMT+07:00. The hash is the URL-safe Base64 of a SHA-256 digest: 32 bytes
	 * encode to 43 characters with no padding. Base64 may itself contain '-', so the name cannot
	 * be split reliably on '-'.
	 */
	private static String generateImageFileName(
            String merchantRefCode, String username) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        SimpleDateFormat sdf  =  new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        String date = sdf.format(new Date());

        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmssSSS");
        sdf2.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        String time = sdf2.format(new Date());

        // A random double in [0, 100) is appended to the username; for example, "u1" and 42.5 give
        // "u142.5". getBytes uses the platform default charset.
        String stringToHash = username + (Math.random() * 100);

        MessageDigest messageDigest;
        messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(stringToHash.getBytes());
        byte[] hash = messageDigest.digest();
        // Without NO_WRAP, Android's Base64 appends a line break, which the trim below removes
        // before the value goes into the object key.
        String base64UUID =  Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING);

        return date + "-" + merchantRefCode +
                "-" + time + "-" + base64UUID.trim() + "-" + UUID.randomUUID().toString();
    }

    /**
     * Returns true when getObject succeeds. A 404 or 403 returns false, and any other S3 status is
     * rethrown to the caller.
     */
    private static boolean isExistedFile(AmazonS3 s3, String bucketName, String path)
            throws AmazonClientException {
        boolean isValidFile = true;

        try {
            s3.getObject(bucketName, path);
        }

        // 404 and 403 both mean the object is not there for these credentials
        catch (AmazonS3Exception s3e) {
            if ((s3e.getStatusCode() == 404) || (s3e.getStatusCode() == 403))
                isValidFile = false;
            else
                throw s3e;
        }
        return isValidFile;
    }

    @Override protected void onProgressUpdate(Void... values) {
    }

    /**
     * The result is matched by substring, with "Success" checked before "Exist". One response
     * object is reused across listeners and refilled on each pass.
     */
    @Override protected void onPostExecute(String result) {
        CLUploadResponse response = new CLUploadResponse();

        for (ICLSetPhoto setPhoto : listeners) {
            if (result.contains("Success")) {
                uploadResult(result, response);
                response.setSuccess(true);
                setPhoto.onUploaded(response);
            } else
                if (result.contains("Exist")) {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(CLErrorStatus.IMAGE_ALREADY_EXIST.getCode());
                    errorResponse.setErrorMessage(
                            context.getString(
                                    CLErrorStatus.getErrorMessageByCode(CLErrorStatus
                                            .IMAGE_ALREADY_EXIST
                                            .getCode())));
                    setPhoto.onUploadedExist(errorResponse);
                } else {
                    CLErrorResponse errorResponse = new CLErrorResponse();
                    errorResponse.setErrorCode(CLErrorStatus.UPLOAD_IMAGE_FAILED.getCode());
                    errorResponse.setErrorMessage(
                            context.getString(CLErrorStatus.getErrorMessageByCode(
                                    CLErrorStatus.UPLOAD_IMAGE_FAILED.getCode())));
                    // Other failures also go through onUploadedExist and are told apart from the
                    // "exists" case only by the UPLOAD_IMAGE_FAILED code.
                    setPhoto.onUploadedExist(errorResponse);
                }
        }
    }

    /**
     * The message gets the result string; for example, "Success" gives "Upload image Success".
     */
    private void uploadResult(String result, CLUploadResponse response) {
        response.setFilePath(filePath);
        response.setFileName(targetFileName);
        response.setMessage(String.format("Upload image %s", result));
    }
}
