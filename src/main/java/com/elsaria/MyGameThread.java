/*
 * Loads a stage's grid map from a text asset and turns it into obstacle, checkpoint, moving-cube,
 * black-car and player-car objects, which it exposes as public fields. newGame2 resets counters
 * and flags and reads stored high scores. It then calls newGame, which calls loadTyreBarriers;
 * that method picks the map file and the camera, background and texture settings from mStage and
 * mStageSub, then parses the file. Parsing makes two passes over the same lines: the first counts
 * entries of each kind to size the arrays, and the second builds the objects in row-major order.
 * run is a timing loop that sleeps 10 ms per iteration until interrupted, and pauseGameThread and
 * resumeGameThread switch whether it measures elapsed time.
 */
package com.elsaria;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Extends Thread only for run; stage loading runs on whichever thread calls the constructor,
 * newGame2 or newGame, not inside run.
 */
public class MyGameThread extends Thread {

    // 車,タイヤの座標
    public MyCar mCar;
    /**
     * Fixed scenery from the map, such as tyres, stacked boxes, buildings, poles and the other
     * fixed type codes, sized exactly to TYRE_BARRIER_COUNT by the counting pass.
     */
    public TyreBarrier[] mTyreBarriers;
    /**
     * mBlacks holds every black car from codes 200–249 and 610–639 in one array, sized BLACK_COUNT
     * + MOVE_BLACK_COUNT.
     */
    public MyCar[] mBlacks,mMoveBlacks;
    /**
     * Built from cells 70–89 and 290–299.
     */
    public TyreBarrier[] mMoveCubes;
    /**
     * Checkpoint markers from codes 30–39 and 90–99.
     */
    public TyreBarrier[] mChecks;

    /**
     * While this is false, the run loop keeps moving its reference time to the current clock, so a
     * pause is not counted as elapsed time.
     */
    private boolean mIsActive;
    public int mStage = 0;
    public int mStageSub = 0;
    public int mCamera = 0;
    /**
     * Holds -2 after construction and 0 after any later newGame2; newGame sets the car's move flag
     * only when this is 1.
     */
    public int mStatus;
    public int mAutoFlg = 0;
    public int m2DFlg = 0;
    /**
     * Reset to 30 only by newGame2; stage 3 maps lower it, and a map that does not set it keeps
     * the previous value.
     */
    public int mTimeLimited = 30;

    public int mCubeTexture;
    public int mCubeTextureX;
    public int mCubeTextureX2;
    public int mWall;
    public int mBlack;

    public int mTextureBackSky;
    public int mTextureBackStar;
    public int mTextureBackPanoVillage;
    public int mBackTexture;
    public int mBackFlg;

    public int mWidth;
    public int mHeight;
    public int mWidthOffset;
    public int mHeightOffset;

    /**
     * Totals per kind from the counting pass; the fill pass must create exactly this many objects
     * of each kind, or an index runs past an array end or leaves null slots.
     */
    public int BLACK_COUNT = 0;
    public int MOVE_BLACK_COUNT = 0;
    public int TYRE_BARRIER_COUNT = 0;
    public int MOVE_CUBE_COUNT = 0;
    public int CHECK_COUNT = 0;

    public int mCheckPtn = 0;

    public float mRotateD;
    public int mRotateCameraFlg = 0;
    public int mMoveCameraFlg = 0;

    float mCamAngle,mCamX,mCamY,mCamHeight,mCamRotX,mCamRotZ;

    public float mTranslateX;
    public float mTranslateY;
    public float mTranslateZ;
    public float mTouchX = 0.0f, mTouchY = 0.0f , mMoveLengthX = 0.0f , mLengthX = 0.0f , mModeX = 0.0f , mUpFlg = 0.0f;

    public final int mBaseScore1 = 85;
    public final int mBaseScore2 = 70;
    public final int mBaseScore4 = 120;
    public final int mBaseScore5 = 998;

    /**
     * Read from the "high_score" preferences in newGame2; a missing score reads as 999 and a
     * missing stage or sub-stage as 0.
     */
    public int mHighScore1,mHighScore2,mHighScore4,mHighScore5;
    public int mHighStage,mHighStageSub;

    private Context mContext;

    /**
     * Reset to 0, 0 and -0.002 by newGame2 and changed only by maps 4-1 and 5-3, so later maps
     * inherit whatever values were last set.
     */
    public float mBlackYSpd,mBlackYStart,mBlackYEnd;
    /**
     * The same separator joins the kept lines and splits them back, so both parsing passes see
     * identical rows.
     */
    private static final String end = "\n";
    private static final float SPARK_SPEED = 0.005f;


    public void setTranslate(float x, float y, float z) {
        mTranslateX = x;
        mTranslateY = y;
        mTranslateZ = z;
    }


    /**
     * The context is stored before newGame2, which needs it for preferences; the status assigned
     * afterwards replaces the 0 that newGame2 leaves.
     */
    public MyGameThread(final Context context) {
        mContext = context;

        newGame2();

        mStatus = -2;

    }

    /**
     * Full restart at map 0-0: resets stage, flags, touch state and black-car motion, re-reads
     * high scores, then loads the first map. loadTyreBarriers also calls it when the last map is
     * passed, which nests a complete load inside the outer call.
     */
    public void newGame2(){
        mStage = 0;
        mStageSub = 0;
        mCamera = 0;
        mStatus = 0;
        mAutoFlg = 0;
        m2DFlg = 0;
        mTimeLimited= 30;

        mTouchX = 0.0f;
        mTouchY = 0.0f;
        mMoveLengthX = 0.0f;
        mLengthX = 0.0f;
        mModeX = 0.0f;
        mUpFlg = 0.0f;
        mCamAngle = 0.0f;
        mCamRotZ = 0.0f;
        mBlackYStart = 0.0f;
        mBlackYEnd = 0.0f;
        mBlackYSpd = -0.002f;

        SharedPreferences pref = mContext
                .getSharedPreferences("high_score", Context.MODE_PRIVATE);
        mHighScore1 = pref.getInt("stage1", 999);
        mHighScore2 = pref.getInt("stage2", 999);
        mHighScore4 = pref.getInt("stage4", 999);
        mHighScore5 = pref.getInt("stage5", 999);
        mHighStage = pref.getInt("stage", 0);
        mHighStageSub = pref.getInt("stageSub", 0);

        //初回ステージ読み込み
        newGame();

    }

    // 新しいゲームを開始する
    public void newGame() {
        // loadTyreBarriers clears mAutoFlg and m2DFlg and may set m2DFlg, so the flags copied to
        // mCar below are those of the map just chosen. mCar must already exist from a 20–29 cell
        // of this or an earlier map, or the dereferences below throw.
        loadTyreBarriers();

        //ステータス1なら車を動かす
        if(mStatus == 1){
            // newGame2 zeroes mStatus before calling here, so its restart path never sets the move
            // flag.
            mCar.mMoveFlg = 2;
        }

        //自動・2Dフラグを車に反映する
        if(mAutoFlg == 1){
            mCar.mAutoFlg = 1;
        } else {
            mCar.mAutoFlg = 0;
        }
        if(m2DFlg == 1){
            mCar.m2DFlg = 1;
        } else {
            mCar.m2DFlg = 0;
        }
    }

    @Override
    public void run(){

        // Starting the thread marks it active even if pauseGameThread was called before.
        mIsActive = true;
        long update_time, now_time;
        update_time = System.currentTimeMillis();
        // The loop ends only when the thread is interrupted.
        while (true) {

            long time;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }

            if(!mIsActive){
                update_time = System.currentTimeMillis();
                continue;
            }

            now_time = System.currentTimeMillis();//現在時刻[msec]
            time = now_time - update_time;

            //タイム差が9msec以上なら9msec未満の端数だけ残す
            if (time >= 9) {
                time %= 9;
            }
            // Example: 23 ms elapsed gives 23 % 9 = 5, so update_time becomes now - 5, which is 18
            // ms forward; with 7 ms elapsed, time stays 7 and update_time does not move, so the
            // gap builds until it reaches 9.
            update_time = now_time - time;
        }
    }


    public void resumeGameThread(){
        mIsActive = true;
    }

    public void pauseGameThread(){
        mIsActive = false;
    }


    // 資源ファイルからタイヤをロード
    private void loadTyreBarriers() {

        // Stays empty when no stage/sub branch matches, and then the open below fails.
        String fileName = "";
        // Per-map flags are cleared before the branch so no map inherits them. Camera fields,
        // mTimeLimited, mWall and the black-car motion fields are not cleared, so they carry over
        // whenever a branch leaves them out.
        mRotateCameraFlg = 0;
        mMoveCameraFlg = 0;
        mAutoFlg = 0;
        m2DFlg = 0;
        mCubeTextureX2 = 0;

        // The branch is on mStage and then mStageSub. The sub index one past each stage's last map
        // moves to sub 0 of the next stage by recursion, and any index beyond that leaves fileName
        // empty.
        if(mStage == 0){
            if(mStageSub == 0){
                //sub0
                fileName = "map_0_0.txt";
                // In every branch that sets both, mCamRotX is the negation of mRotateD (here -70
                // and 70), so keep the two paired when editing a map.
                setTranslate(0f,-1f,-1.5f);
                mRotateD = -70.0f;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCamRotX = 70.f;
                mCamHeight = -15.f;
                mCamX = -4.8f;
                mCamY = -6.4f;
            }else if(mStageSub == 1){
                // Stage 0 has one map; its sub 1 restarts through newGame2, which reloads map 0-0
                // and applies the car flags before this call returns without parsing.
                newGame2();
                return;
            }
        }else if(mStage == 1){
            if(mStageSub == 0){
                //1の0
                fileName = "map_1_0.txt";
                setTranslate(0f,-0.8f,-3f);
                mRotateD = -50.0f;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCamRotX = 50.f;
                mCamHeight = -15.f;
                mCamX = -2.8f;
                mCamY = -4.2f;
            }else if(mStageSub == 1){
                //1の1
                fileName = "map_1_1.txt";
                setTranslate(0f,-1f,-1f);
                mRotateD = -90.0f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackPanoVillage;
                // mBackFlg is 1 with the sky or star texture, 2 only here with the panorama, and 0
                // with no background in stage 3.
                mBackFlg = 2;
                mCubeTextureX = 1;
                mCamRotX = 90.f;
                mCamHeight = -15.f;
                mCamX = -5f;
                mCamY = -6.2f;
            }else if(mStageSub == 2){
                //1の2
                fileName = "map_1_2.txt";
                setTranslate(0f,-0.8f,-3f);
                mRotateD = -50.0f;
                mMoveCameraFlg = 1;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCamRotX = 50.f;
                mCamHeight = -15.f;
                mCamX = -2.8f;
                mCamY = -4.7999997f;
            }else if(mStageSub == 3){
                //1の3
                fileName = "map_1_3.txt";
                setTranslate(0f,-1f,-4f);
                mRotateD = -45.0f;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCamRotX = 45.f;
                mCamHeight = -15.f;
                mCamX = -5f;
                mCamY = -7.4f;
            }else if(mStageSub == 4){
                //次ステージへ
                mStage = 2;
                mStageSub = 0;
                loadTyreBarriers();
                return;
            }
        }else if(mStage == 2){
            if(mStageSub == 0){
                //2の0
                fileName = "map_2_0.txt";
                setTranslate(0f,-0.8f,-3f);
                mRotateD = -50.0f;
                mMoveCameraFlg = 1;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 1;
                mCubeTextureX2 = 0;
                mCamRotX = 50.f;
                mCamHeight = -13f;
                mCamX = 1.6f;
                mCamY = -8.599999f;
            }else if(mStageSub == 1){
                //2の1
                fileName = "map_2_1.txt";
                setTranslate(0f,-1.5f,-4f);
                mRotateD = -90.0f;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 2;
                // Map 2-1 is the only map that sets m2DFlg; newGame copies it to the car.
                m2DFlg = 1;
                mCamRotX = 90.f;
                mCamHeight = -13.f;
                mCamX = -12f;
                mCamY = 1.7f;
            }else if(mStageSub == 2){
                //2の2
                fileName = "map_2_2.txt";
                setTranslate(0.0f,-1.6f,-7f);
                mRotateD = -30.0f;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 1;
                mCamRotX = 30.f;
                mCamHeight = -13f;
                mCamX = -2.2f;
                mCamY = -5.8f;
            }else if(mStageSub == 3){
                //2の3
                fileName = "map_2_3.txt";
                setTranslate(0f,-0.8f,-6f);
                mRotateD = -30.0f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 1;
                mCamRotX = 30.f;
                mCamHeight = -10f;
                mCamX = -3.6f;
                mCamY = -12f;
            }else if(mStageSub == 4){
                //次ステージへ
                mStage = 3;
                mStageSub = 0;
                loadTyreBarriers();
                return;
            }
        }else if(mStage == 3){
            if(mStageSub == 0){
                //3の0
                fileName = "map_3_0.txt";
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                mBackTexture = 0;
                mBackFlg = 0;
                mCubeTextureX = 1;
                mTimeLimited = 10;
                mCamRotX = 0.f;
                mCamHeight = -5f;
                mCamX = -2f;
                mCamY = -1.2f;
            }else if(mStageSub == 1){
                //3の1
                fileName = "map_3_1.txt";
                // Maps 3-1 to 3-4 set no camera fields, so the values left by 3-0, or by whichever
                // map loaded before, remain.
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                // mWall is set only here; neither other maps nor newGame2 clear it.
                mWall = 99;
                mBackTexture = 0;
                mBackFlg = 0;
                mCubeTextureX = 1;
                mTimeLimited = 11;
            }else if(mStageSub == 2){
                //3の2
                fileName = "map_3_2.txt";
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                mBackTexture = 0;
                mBackFlg = 0;
                mCubeTextureX = 1;
                mTimeLimited = 16;
            }else if(mStageSub == 3){
                //3の3
                fileName = "map_3_3.txt";
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                mBackTexture = 0;
                mBackFlg = 0;
                mCubeTextureX = 1;
                mTimeLimited = 16;
            }else if(mStageSub == 4){
                //3の4
                fileName = "map_3_4.txt";
                // Map 3-4 sets no time limit and keeps the previous one, which is 16 when reached
                // from 3-3.
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                mBackTexture = 0;
                mBackFlg = 0;
                mCubeTextureX = 1;
            }else if(mStageSub == 5){
                //次ステージへ
                mStage = 4;
                mStageSub = 0;
                loadTyreBarriers();
                return;
            }
        }else if(mStage == 4){
            if(mStageSub == 0){
                //4の0
                fileName = "map_4_0.txt";
                setTranslate(0f,-0.8f,-6f);
                mRotateD = -30.0f;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackStar;
                mBackFlg = 1;
                mCubeTextureX = 3;
                mCubeTextureX2 = 1;
                mCamRotX = 30.f;
                mCamHeight = -13f;
                mCamX = -2.6f;
                mCamY = 1f;
            }else if(mStageSub == 1){
                //4の1
                fileName = "map_4_1.txt";
                setTranslate(0f,0f,-6f);
                mRotateD = 0.0f;
                // Only maps 4-1 and 5-3 set the black-car vertical range and speed; all other maps
                // reuse the current values.
                mBlackYStart = 0.0f;
                mBlackYEnd = -2.2f;
                mBlackYSpd = -0.004f;
                mBackTexture = mTextureBackStar;
                mBackFlg = 1;
                mCubeTextureX = 3;
                mCamRotX = 0.f;
                mCamHeight = -13.f;
                mCamX = -3.4f;
                mCamY = -3.4f;
            }else if(mStageSub == 2){
                //4の2
                fileName = "map_4_2.txt";
                setTranslate(0f,-1f,-1.5f);
                mRotateD = -70.0f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackStar;
                mBackFlg = 1;
                mCubeTextureX = 3;
                mCubeTextureX2 = 5;
                mCamRotX = 70.f;
                mCamHeight = -13f;
                mCamX = -0.4f;
                mCamY = 1.8f;
            }else if(mStageSub == 3){
                //4の3
                fileName = "map_4_3.txt";
                setTranslate(0f,0f,-4f);
                mRotateD = 0.0f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackStar;
                mBackFlg = 1;
                mCubeTextureX = 3;
                mCubeTextureX2 = 5;
                mCamRotX = 0.f;
                mCamHeight = -13f;
                mCamX = 0.2f;
                mCamY = -7.2f;
            }else if(mStageSub == 4){
                //次ステージへ
                mStage = 5;
                mStageSub = 0;
                loadTyreBarriers();
                return;
            }
        }else if(mStage == 5){
            if(mStageSub == 0){
                //5の0
                fileName = "map_5_0.txt";
                setTranslate(0f,-1.0f,-4f);
                mRotateD = -45.0f;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 1;
                mCubeTextureX2 = 5;
                mCamRotX = 45.f;
                mCamHeight = -50.f;
                mCamX = 0f;
                mCamY = -22.8f;
            }else if(mStageSub == 1){
                //5の1
                fileName = "map_5_1.txt";
                setTranslate(0f,-1f,-1.5f);
                mRotateD = -70.0f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCubeTextureX2 = 5;
                mCamRotX = 70.f;
                mCamHeight = -13.f;
                mCamX = -4.6f;
                mCamY = -6.4f;
            }else if(mStageSub == 2){
                //5の2
                fileName = "map_5_2.txt";
                setTranslate(0f,-0.8f,-3f);
                mRotateD = -50.0f;
                mMoveCameraFlg = 1;
                mRotateCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCubeTextureX2 = 5;
                mCamRotX = 50.f;
                mCamHeight = -13.f;
                mCamX = 0.2f;
                mCamY = -7.3999996f;
            }else if(mStageSub == 3){
                //5の3
                fileName = "map_5_3.txt";
                setTranslate(0f,-0.6f,-4.6f);
                mRotateD = -45.0f;
                mBlackYStart = 0.32f;
                mBlackYEnd = -4.4f;
                mBlackYSpd = -0.004f;
                mMoveCameraFlg = 1;
                mBackTexture = mTextureBackSky;
                mBackFlg = 1;
                mCubeTextureX = 0;
                mCamRotX = 45.f;
                mCamHeight = -50.f;
                mCamX = 0.f;
                mCamY = 20.800001f;
            }else if(mStageSub == 4){
                //最初のステージへ
                newGame2();
                return;
            }
        }

        // Lines that are empty or contain "//" anywhere are dropped, so a trailing comment drops
        // its whole data line. Kept lines are rejoined with newlines for the two passes below.
        StringBuffer sb = new StringBuffer();
        String lineStr;
        InputStream is;
        try {
            is = Global.mainActivity.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while ((lineStr = br.readLine()) != null) {
                if (lineStr.length() == 0 || lineStr.contains("//")) {
                    // 読み飛ばし
                } else {
                    sb.append(lineStr);
                    sb.append(end);
                }
            }
            br.close();
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, which reaches the caller of newGame
            // or newGame2 without a throws clause.
            throw new RuntimeException(e);
        }

        String allStr = sb.toString();
        // If every line was dropped, splitting the empty string yields one empty element and
        // parseInt below throws NumberFormatException. Tokens must be bare integers, since spaces
        // or empty fields inside a row also throw.
        String[] locationLines = allStr.split(end);
        // These are fields, so they must be zeroed or they would add to the previous map's totals.
        TYRE_BARRIER_COUNT = 0;
        CHECK_COUNT = 0;
        BLACK_COUNT = 0;
        MOVE_BLACK_COUNT = 0;
        MOVE_CUBE_COUNT = 0;
        for (String oneLine : locationLines) {
            String[] line = oneLine.split(",");
            for (String oneStr : line) {
                int point = Integer.parseInt(oneStr);
                // Codes 301–400, 401–500 and 501–600 are the same kinds on a higher layer;
                // removing the band offset lets one set of ranges classify them. The bounds
                // include the upper end, so 400, 500 and 600 reduce to 100 and count as the
                // two-barrier 100–199 kind, while 300 matches no range and adds nothing.
                if(300 < point && 400 >= point) {
                    point = point - 300;
                }
                if(400 < point && 500 >= point) {
                    point = point - 400;
                }
                if(500 < point && 600 >= point) {
                    point = point - 500;
                }
                // These ranges must match the fill pass one for one. Codes 640–699, 780 and above,
                // and zero or negative values are neither counted nor placed.
                if (1 <= point && 10 > point) {
                    TYRE_BARRIER_COUNT++;
                }else if (10 <= point && 20 > point) {
                    // A value of 10-19 adds point-10 barriers. This equals the firstBox..lastBox
                    // range in the fill pass for every offset band. For example, 12, 412 and 512
                    // each stack 2 boxes (1-2, 10-11 and 19-20). A value of 10 adds none.
                    TYRE_BARRIER_COUNT += point-10;
                }else if (20 <= point && 30 > point) {
                    TYRE_BARRIER_COUNT+=1;
                }else if (30 <= point && 40 > point) {
                    CHECK_COUNT++;
                }else if(40 <= point && 50 > point) {
                    TYRE_BARRIER_COUNT++;
                }else if(50 <= point && 70 > point) {
                    TYRE_BARRIER_COUNT++;
                }else if(70 <= point && 90 > point) {
                    MOVE_CUBE_COUNT++;
                }else if(90 <= point && 100 > point) {
                    CHECK_COUNT++;
                }else if(100 <= point && 200 > point) {
                    // Each 100–199 code places two barriers.
                    TYRE_BARRIER_COUNT+=2;
                }else if (200 <= point && 210 > point) {
                    TYRE_BARRIER_COUNT+=1;
                    // Black-car codes 200–249 also place one barrier under the car.
                    BLACK_COUNT++;
                }else if (210 <= point && 250 > point) {
                    TYRE_BARRIER_COUNT+=1;
                    MOVE_BLACK_COUNT++;
                }else if(250 <= point && 290 > point) {
                    TYRE_BARRIER_COUNT++;
                }else if(290 <= point && 300 > point){
                    MOVE_CUBE_COUNT++;
                }else if(600 <= point && 610 > point){
                    TYRE_BARRIER_COUNT++;
                }else if(610 <= point && 640 > point) {
                    // Codes 610–639 place a black car with no barrier under it.
                    BLACK_COUNT += 1;
                }else if (700 <= point && 780 > point) {
                    TYRE_BARRIER_COUNT += 1;
                }
            }
        }

        // Arrays are allocated at exactly the counted sizes; each fill index below advances once
        // per object created.
        mTyreBarriers = new TyreBarrier[TYRE_BARRIER_COUNT];
        mMoveCubes = new TyreBarrier[MOVE_CUBE_COUNT];
        mChecks = new TyreBarrier[CHECK_COUNT];
        // Fixed and moving black cars share one array in row-major file order.
        mBlacks = new MyCar[BLACK_COUNT+MOVE_BLACK_COUNT];

        // One grid cell is 0.08 units: column x maps to x*0.08 and row y to -y*0.08, so the first
        // kept row sits at 0 and later rows go negative. Example: column 3, row 2 lands at (0.24,
        // -0.16).
        float size = 0.08f;
        int counter = 0;
        int checkCounter = 0;
        int blackCounter = 0;
        int moveCubeCounter = 0;
        for (int y = 0; y < locationLines.length; y++) {
            String[] line = locationLines[y].split(",");
            for (int x = 0; x < line.length; x++) {
                int point = Integer.parseInt(line[x]);
                int topf = 0;
                //360 410 510
                float basePoint = (point%10)*size;
                int firstBox = 1;
                int lastBox = point%10;
                if(300 < point && 400 >= point) {
                    point = point - 300;
                    basePoint = (point%10)*size;
                    // topf becomes 1 only for the 300 band and reaches only the branches that pass
                    // it on; branches with a fixed type argument ignore it.
                    topf = 1;
                }
                if(400 < point && 500 >= point) {
                    point = point - 400;
                    basePoint = ((point % 10)+9) * size;
                    firstBox = 10;
                    lastBox += 9;
                }
                if(500 < point && 600 >= point) {
                    point = point - 500;
                    basePoint = ((point % 10)+18) * size;
                    firstBox = 19;
                    lastBox += 18;
                }
                // From here point is in the reduced range, so band codes create the same kinds as
                // their base codes at a raised height.
                if (1 <= point && 10 > point) {
                    //1:タイヤ
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                }else if (10 <= point && 20 > point) {
                    //10-19:箱を積み重ねる
                    for(int box = firstBox; box <= lastBox; box++) {
                        // Boxes are stacked one per cell height, from firstBox to lastBox
                        // inclusive. For 412 that is heights 10*0.08 and 11*0.08.
                        mTyreBarriers[counter++] = new TyreBarrier(x * size, -y * size, box*size, topf);
                    }
                }else if (20 <= point && 30 > point) {
                    //20-29:車をbasePointの0.08f上に置く
                    mCar = new MyCar(x * size, -y * size, basePoint+0.08f);
                    // Besides the car above, each 20–29 cell adds a barrier under it; with several
                    // such cells, mCar ends as the last in row-major order while every one still
                    // adds its barrier.
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint, topf);
                }else if (30 <= point && 40 > point) {
                    //30-39:チェック左
                    mChecks[checkCounter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,9);
                }else if(40 <= point && 50 > point) {
                    //40-49:チェック右
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,8);
                }else if(50 <= point && 60 > point) {
                    //50-59:ビル
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,2);
                }else if(60 <= point && 70 > point) {
                    //60-69:電柱
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,3);
                }else if(70 <= point && 80 > point) {
                    //70-79:動く箱
                    mMoveCubes[moveCubeCounter++] = new TyreBarrier(x * size,
                            -y * size, basePoint);
                }else if(80 <= point && 90 > point) {
                    //80-89:動く穴
                    mMoveCubes[moveCubeCounter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,1);
                }else if(90 <= point && 100 > point) {
                    //90-99:チェック右
                    mChecks[checkCounter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,3);
                }else if(100 <= point && 200 > point) {
                    // The tens and units digits after 100 give two heights, with integer division
                    // before multiplying: 135 places barriers at 3*0.08 = 0.24 and 5*0.08 = 0.4.
                    // Reduced band values never exceed 100, so only 100 itself arrives from the
                    // bands, with both barriers at height 0.
                    mTyreBarriers[counter++] = new TyreBarrier(x * size, -y * size, (point - 100) / 10 * size, topf);
                    mTyreBarriers[counter++] = new TyreBarrier(x * size, -y * size, (point - 100) % 10 * size, topf);
                }
                else if (200 <= point && 210 > point) {
                    // 200–209 put a car 0.06 above the barrier with last argument 0; the 210–249
                    // branches below use 0.08 with arguments 1, 2, 3 and 5 by decade.
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                    //動かない黒星にする
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.06f,0);
                }else if (210 <= point && 220 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f,1);
                }else if (220 <= point && 230 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f,2);
                }else if (230 <= point && 240 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f,3);
                }else if (240 <= point && 250 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,topf);
                mBlacks[blackCounter++] = new MyCar(x * size,
                        -y * size, basePoint + 0.08f,5);
                }else if(250 <= point && 260 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,4);
                }else if(260 <= point && 270 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,5);
                }else if(270 <= point && 280 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,6);
                }else if(280 <= point && 290 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,7);
                }else if(290 <= point && 300 > point){
                    // 290–299 go to mMoveCubes with type argument 9, matching their count as
                    // moving cubes in the counting pass.
                    mMoveCubes[moveCubeCounter++] = new TyreBarrier(x * size,
                            -y * size, basePoint,9);
                }else if(600 <= point && 610 > point){
                    // Only 601–609 reach here, since 600 was already reduced to 100.
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,10);
                }else if(610 <= point && 620 > point){
                    // 610–639 create black cars 0.08 above basePoint with no barrier under them,
                    // with last argument 0, 1 or 2 by decade.
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f,0);
                }else if(620 <= point && 630 > point) {
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f, 1);
                }else if (630 <= point && 640 > point) {
                    mBlacks[blackCounter++] = new MyCar(x * size,
                            -y * size, basePoint + 0.08f, 2);
                }else if (700 <= point && 710 > point) {
                    // 700–779 map each decade to barrier type argument 11 through 18 in turn.
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,11);
                }else if (710 <= point && 720 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,12);
                }else if (720 <= point && 730 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,13);
                }else if (730 <= point && 740 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,14);
                }else if (740 <= point && 750 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,15);
                }else if (750 <= point && 760 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,16);
                }else if (760 <= point && 770 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,17);
                }else if (770 <= point && 780 > point) {
                    mTyreBarriers[counter++] = new TyreBarrier(x * size,
                            -y * size,basePoint,18);
                }
            }
        }
    }
}
