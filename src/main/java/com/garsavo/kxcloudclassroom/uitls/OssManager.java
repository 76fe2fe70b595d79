package com.garsavo.kxcloudclassroom.uitls;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.garsavo.kxcloudclassroom.App;

/**
 * The course videos in the OSS bucket Constants.OSS.BUCKET_NAME: uploads and their addresses. The
 * storage endpoint is read at each use from the system property ENDPOINT_KEY, so that a run can
 * point the app at another storage server; without it, Constants.OSS.EDP_POINT.
 */
public class OssManager {
    public static final String ENDPOINT_KEY = "kxcloud.ossEndpoint";

    private static OssManager instance;
    private OSS oss;
    private String ossEndpoint;

    private OssManager() {
    }

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    private synchronized OSS getOss() {
        String endpoint = System.getProperty(ENDPOINT_KEY, Constants.OSS.EDP_POINT);
        if (oss == null || !endpoint.equals(ossEndpoint)) {
            oss = new OSSClient(App.getContext(), endpoint,
                    new OSSPlainTextAKSKCredentialProvider(Constants.OSS.ACCESS_KEY, Constants.OSS.SCRECT_KEY));
            ossEndpoint = endpoint;
        }
        return oss;
    }

    /**
     * 上传文件: stores the file at localPath as objectKey, blocking until the storage answers, then
     * hands objectKey to the listener.
     */
    public void pullFP(String localPath, String objectKey, OnFileUploadLisenter lisenter) throws ClientException, ServiceException {
        getOss().putObject(new PutObjectRequest(Constants.OSS.BUCKET_NAME, objectKey, localPath));
        lisenter.onSuccess(objectKey);
    }

    /**
     * 资源地址 of a stored object, for playing or downloading it: signed for an hour, so its signature
     * follows the path as a query.
     */
    public String getResourceUrl(String objectKey) {
        try {
            return getOss().presignConstrainedObjectURL(Constants.OSS.BUCKET_NAME, objectKey, 60 * 60);
        } catch (ClientException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnFileUploadLisenter {
        void onSuccess(String filePath);
    }
}
