/*
 * Runs every record-file database operation for the recording lists as a task on the DB IO
 * executor. Results go out through LiveData with postValue, which may be called from a background
 * thread. Common and call recordings each have two queries, both scoped to the cached user name:
 * one pages toward older ids below a maximum, and one refreshes newer ids above a minimum. Each
 * query has its own LiveData, so the two lists never receive each other's results. Save and update
 * post the affected record after the write, while delete posts nothing.
 */
package com.solneto.phonerecording.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.phonerecording.database.PhoneRecordingDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.database.RecordFileDao;
import com.solneto.phonerecording.database.RecordingTypeEnum;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.utils.AudioUtils;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.TimeUtils;

import java.io.File;
import java.util.List;

public class AcrRecordFileViewModel extends BaseViewModel {
    public final MutableLiveData<RecordFile> saveRecordFileToDbLiveData = new MutableLiveData<>();
    public final MutableLiveData<RecordFile> updateRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadMoreCommonRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadNewCommonRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadMoreCallRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadNewCallRecordFileLiveData = new MutableLiveData<>();
    /**
     * Taken once from the database singleton in the constructor. saveCommonRecordFile fetches the
     * dao again instead of using this field.
     */
    public RecordFileDao recordFileDao;

    public AcrRecordFileViewModel() {
        super();
        recordFileDao = PhoneRecordingDatabase.instance().recordFileDao();
    }


    // 加载更多录音文件，从maxId向更小的方向
    public void loadMoreCommonRecordFile(int maxId) {
        AppExecutors.runDbIO(() -> {
            // For example, with maxId 50 this returns the user's common records whose id is below
            // 50. Order and limit come from the DAO query.
            List<RecordFile> recordFileList = recordFileDao.findCommonRecordByUserAndIdLessThan(
                    CacheUtils.getUserName(), maxId);
            loadMoreCommonRecordFileLiveData.postValue(recordFileList);
        });
    }

    // 加载已有录音文件的最新数据，从minIdOfAll向更大的方向
    public void loadNewCommonRecordFile(int minIdOfAll) {
        AppExecutors.runDbIO(() -> {
            // For example, with minIdOfAll 10 this returns the user's common records whose id is
            // above 10.
            List<RecordFile> recordFileList = recordFileDao.findCommonRecordByUserAndIdGreateThan(
                    CacheUtils.getUserName(), minIdOfAll);
            loadNewCommonRecordFileLiveData.postValue(recordFileList);
        });
    }

    // 加载更多录音文件，从maxId向更小的方向
    public void loadMoreCallRecordFile(int maxId) {
        AppExecutors.runDbIO(() -> {
            List<RecordFile> recordFileList = recordFileDao.findCallRecordByUserAndIdLessThan(
                    CacheUtils.getUserName(), maxId);
            loadMoreCallRecordFileLiveData.postValue(recordFileList);
        });
    }

    // 加载已有录音文件的最新数据，从minIdOfAll向更大的方向
    public void loadNewCallRecordFile(int minIdOfAll) {
        AppExecutors.runDbIO(() -> {
            List<RecordFile> recordFileList = recordFileDao.findCallRecordByUserAndIdGreateThan(
                    CacheUtils.getUserName(), minIdOfAll);
            loadNewCallRecordFileLiveData.postValue(recordFileList);
        });
    }

    /**
     * 保存普通录音文件并添加到数据库
     *
     * @param file 录音文件
     */
    public void saveCommonRecordFile(File file) {
        AppExecutors.runDbIO(() -> {
            RecordFile recordFile = new RecordFile();
            recordFile.setCreateTime(TimeUtils.now().getTime());
            // The duration is read from the audio file itself, so the file must be fully written
            // before this method is called.
            recordFile.setDuration(AudioUtils.getAudioInfo(file.getAbsolutePath()).getDuration());
            recordFile.setFilePath(file.getAbsolutePath());
            recordFile.setFileSize(file.length());
            recordFile.setRecordingType(RecordingTypeEnum.COMMON.name());
            recordFile.setTitle(FormatUtils.formatYMDHM(TimeUtils.now().getTime()) + "录音");
            recordFile.setUserName(CacheUtils.getUserName());
            PhoneRecordingDatabase.instance().recordFileDao().insertAll(recordFile);
            // Posted only after insertAll returns, so observers see the record once its row has
            // been written.
            saveRecordFileToDbLiveData.postValue(recordFile);
        });
    }


    /**
     * 更新录音文件
     *
     * @param recordFile 录音文件
     */
    public void updateRecordFile(RecordFile recordFile) {
        AppExecutors.runDbIO(() -> {
            recordFileDao.updateAll(recordFile);
            // Posted after updateAll, so observers receive the record only once the update has
            // been written.
            updateRecordFileLiveData.postValue(recordFile);
        });
    }


    /**
     * 删除录音文件
     *
     * @param recordFile 录音文件
     */
    public void removeRecordFile(RecordFile recordFile) {
        AppExecutors.runDbIO(() -> {
            // Nothing is posted after the delete, so no observer is told about it.
            recordFileDao.delete(recordFile);
        });
    }
}
