// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android): upload settings.
package com.netease.cloud.nos.android.core;

import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

public class AcceleratorConf {
    static final int MIN_CHUNK_SIZE = 4 * 1024;
    static final int MAX_CHUNK_SIZE = 4 * 1024 * 1024;

    private int chunkSize = 32 * 1024;
    private int chunkRetryCount = 2;
    private int connectionTimeout = 10 * 1000;
    private int soTimeout = 30 * 1000;
    private long refreshInterval;
    private long monitorInterval;

    public void setChunkSize(int size) throws InvalidChunkSizeException {
        if (size < MIN_CHUNK_SIZE || size > MAX_CHUNK_SIZE) {
            throw new InvalidChunkSizeException("chunk size must be 4KB to 4MB: " + size);
        }
        chunkSize = size;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkRetryCount(int count) throws InvalidParameterException {
        if (count <= 0) {
            throw new InvalidParameterException("chunk retry count must be positive: " + count);
        }
        chunkRetryCount = count;
    }

    public int getChunkRetryCount() {
        return chunkRetryCount;
    }

    public void setConnectionTimeout(int timeout) throws InvalidParameterException {
        if (timeout <= 0) {
            throw new InvalidParameterException("connection timeout must be positive: " + timeout);
        }
        connectionTimeout = timeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setSoTimeout(int timeout) throws InvalidParameterException {
        if (timeout <= 0) {
            throw new InvalidParameterException("socket timeout must be positive: " + timeout);
        }
        soTimeout = timeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void setRefreshInterval(long interval) {
        refreshInterval = interval;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setMonitorInterval(long interval) {
        monitorInterval = interval;
    }

    public long getMonitorInterval() {
        return monitorInterval;
    }
}
