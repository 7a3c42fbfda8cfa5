/*
 * Holds the storage settings the server returns for one picture upload: object key, access key id
 * and secret, bucket, endpoint, security token and expiration. Every getter except the expiration
 * getter returns "" in place of a missing value, so code building an upload request reads non-null
 * strings from them. toString prints the secret and the token as asterisks, so logging the object
 * keeps them out of the log. UpLoadPicClient replaces the object key with a full path before the
 * upload uses it.
 */
package imgUpLoad.aliOss;

import util.StringUtils;

/**
 * 阿里云图片配置信息bean
 */

public class OSSImgData {

    private String objectKey;
    private String accessKeySecret;
    private String accessKeyId;
    private String bucket;
    private String endpoint;
    private String securityToken;
    private String expiration;

    @Override
    public String toString() {
        return "OSSImgData{" +
                "objectKey='" + objectKey + '\'' +
                ", accessKeySecret='***'" +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", bucket='" + bucket + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", securityToken='***'" +
                ", expiration='" + expiration + '\'' +
                '}';
    }

    public String getObjectKey() {
        // Uses isEmpty here and for the bucket, while the id, secret, endpoint and token getters
        // use isBlank.
        return StringUtils.isEmpty(objectKey)? "" : objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getAccessKeySecret() {
        return StringUtils.isBlank(accessKeySecret)? "" : accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return StringUtils.isBlank(accessKeyId)? "" : accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getBucket() {
        return StringUtils.isEmpty(bucket)? "" : bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return StringUtils.isBlank(endpoint)? "" : endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSecurityToken() {
        return StringUtils.isBlank(securityToken)? "" : securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Unlike the other getters, this returns the stored value unchanged, null included.
     */
    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
