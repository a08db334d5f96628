/*
 * Picks one entry at random from a JSON object that holds an items array and a parallel weights
 * array, and returns two integer fields of the chosen entry as a pair. Any failure is logged and
 * collapses into the pair (-1, -1), which is also the result for an empty list: a missing array, a
 * length mismatch, a non-object item or a total weight of zero or less.
 */
package ad.nativead.util;

import android.util.Pair;

import java.util.Random;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 : 封装概率相关业务
 */
public class WeightedPicker {

    /**
     * 根据权重随机选择一个项目。
     *
     * @param jsonArr 包含列表和对应权重的 JSON 字符串。
     * @return 根据权重随机选择的项目，或如果出现错误则返回 (-1, -1)。
     */
    public static Pair<Integer, Integer> pickWeightedItem(String jsonArr) {
        try {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 199), XorStringDecoder.decodeString(new byte[]{}, 10) + jsonArr);
            JSONObject config = new JSONObject(jsonArr);
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 234), CipherStringsKt.decodeString(new byte[]{}, 68) + config);
            // optJSONArray returns null for a missing or non-array key; the length calls below
            // then throw and land in the catch.
            JSONArray items = config.optJSONArray(XorStringDecoder.decodeString(new byte[]{}, 118));
            JSONArray weights = config.optJSONArray(XorStringDecoder.decodeString(new byte[]{}, 251));

            // Weights are matched to items by index, so the two arrays must be the same length.
            if (weights.length() != items.length()) {
                throw new Exception(XorStringDecoder.decodeString(new byte[]{}, 140));
            }

            if (items.length() == 0) {
                return new Pair<>(-1, -1);
            }

            // With one item the weights are not read at all, so even a zero weight still selects
            // it.
            if (items.length() == 1) {
                JSONObject item = items.getJSONObject(0);
                int firstValue = item.optInt(CipherStringsKt.decodeString(new byte[]{}, 162), -1);
                int secondValue = item.optInt(XorStringDecoder.decodeString(new byte[]{}, 47), -1);
                return new Pair<>(firstValue, secondValue);
            }

            // The total bounds the random draw; a total of zero or less makes nextInt throw, which
            // the catch turns into (-1, -1).
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            Random random = new Random();
            int randomNumber = random.nextInt(totalWeight);
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 205), XorStringDecoder.decodeString(new byte[]{}, 50) + totalWeight);
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 0), XorStringDecoder.decodeString(new byte[]{}, 3) + randomNumber);
            int cumulativeWeight = 0;

            // Walks the running sum until it passes the draw. With weights [2, 3, 5] the total is
            // 10; a draw of 4 fails 4 < 2 and succeeds at 4 < 5, choosing index 1. Indices 0, 1
            // and 2 win for draws 0-1, 2-4 and 5-9, in proportion to their weights.
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);
                if (randomNumber < cumulativeWeight) {
                    JSONObject item = items.getJSONObject(i);
                    // A missing field in the chosen item reads as -1, the same value used for
                    // failure.
                    int firstValue = item.optInt(XorStringDecoder.decodeString(new byte[]{}, 159), -1);
                    int secondValue = item.optInt(CipherStringsKt.decodeString(new byte[]{}, 148), -1);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 136), CipherStringsKt.decodeString(new byte[]{}, 254) + firstValue);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 79), CipherStringsKt.decodeString(new byte[]{}, 10) + secondValue);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 94), CipherStringsKt.decodeString(new byte[]{}, 202) + i);
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 177), XorStringDecoder.decodeString(new byte[]{}, 13) + weights.getInt(i));
                    return new Pair<>(firstValue, secondValue);
                }
            }
        } catch (Exception e) {
            LogHelper.logThrowable(CipherStringsKt.decodeString(new byte[]{}, 236), CipherStringsKt.decodeString(new byte[]{}, 37) + e.getMessage(), e);
        }
        // 返回默认值或错误处理结果
        return new Pair<>(-1, -1);
    }

}
