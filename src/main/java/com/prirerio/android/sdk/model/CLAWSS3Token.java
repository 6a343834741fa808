package com.prirerio.android.sdk.model;

/**
 * Temporary AWS S3 credentials and bucket of the merchant, from the login reply.
 */
public class CLAWSS3Token {
    private String accessKey;
    private String secretKey;
    private String sessionToken;
    private String merchantRefNo;
    private String s3BucketName;
    private String s3BucketUrl;
    private String userId;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getMerchantRefNo() {
        return merchantRefNo;
    }

    public String getS3BucketName() {
        return s3BucketName;
    }

    public String getS3BucketUrl() {
        return s3BucketUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
