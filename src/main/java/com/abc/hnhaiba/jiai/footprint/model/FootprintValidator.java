/*
 * Checks and converts user-entered and account values: verification codes, nicknames, post and
 * moment text, gift and call charges, paging offsets and flags, visitor counts and expiry dates.
 * The class declares no fields, so each method stands alone on its arguments. getVipRemainDays
 * also reads the current clock. Missing or invalid input gives 0, an empty string or false instead
 * of an exception, and charge totals are widened to long before multiplying.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹 业务校验处理器
 */
public class FootprintValidator {

    /**
     * 亲密度转等级（规则：10,97,297,520,1314 分别对应 1-5 级）
     */
    private int getIntimacyLevel(int intimacyScore) {
        // The level is the count of leading thresholds reached, and the early break relies on
        // ascending order. So 96 gives 1, 97 gives 2, 1314 and above gives 5, and below 10 gives
        // 0.
        int[] closenessScoreArray = {10, 97, 297, 520, 1314};
        int levelValue = 0;
        for (int index = 0; index < closenessScoreArray.length; index++) {
            if (intimacyScore >= closenessScoreArray[index]) {
                levelValue += 1;
            } else {
                break;
            }
        }
        return levelValue;
    }

    /**
     * 安全转换 String 为 userLevel，异常时返回 0
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Trimmed text is parsed, so " 7" gives 7. Anything Integer.parseInt rejects,
            // including numbers out of int range, gives 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 验证码校验：纯数字 + 4位长度
     */
    private boolean isValidVerifyCode(String codeText) {
        // Length is checked on the raw string, so surrounding spaces make the code invalid rather
        // than being trimmed.
        if (codeText == null || codeText.length() != 4) return false;
        for (int index = 0; index < codeText.length(); index++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits also pass.
            if (!Character.isDigit(codeText.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 截断长昵称
     */
    private static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        // The cut keeps exactly maxLen chars and then adds three dots, so "abcdefgh" with 5 gives
        // "abcde...". A maxLen of 0 or less turns truncation off.
        if (maxLen > 0 && nickName.length() > maxLen) return nickName.substring(0, maxLen) + "...";
        return nickName;
    }

    /**
     * 计算礼物消耗金币
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        // A negative count becomes 0, giving a total of 0. A price below 1 is raised to 1, so
        // three gifts at price 0 cost 3. The long product keeps large values from wrapping.
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 会员到期日期格式化
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Formatting uses the JVM default time zone, and non-positive timestamps return "" above.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + dateFormat.format(new Date(vipExpireTime));
    }

    /**
     * 通话时长计费计算
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds are rounded up to minutes, so 60 s bills 1 and 61 s bills 2. For example, 125 s
        // at 30 per minute is 3 * 30 = 90.
        int minuteCount = (seconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    /**
     * 发布内容合法性校验
     */
    private boolean checkPostContent(String textContent, int imageCount) {
        // Null becomes empty, and trimming makes whitespace-only text empty as well.
        String safeText = textContent == null ? "" : textContent.trim();
        boolean isTextEmpty = safeText.isEmpty();
        boolean hasImage = imageCount > 0;
        // A post without text is valid only with at least one image.
        if (isTextEmpty) return hasImage;
        // With text present, the image count is ignored and the trimmed text may be up to 200
        // chars, so 200 passes and 201 fails.
        return safeText.length() <= 200;
    }

    /**
     * 格式化身高体重文案
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder resultStr = new StringBuilder();
        if (height > 0) {
            resultStr.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, giving "170cm, 60kg" or just "60kg".
            if (resultStr.length() > 0) resultStr.append(", ");
            resultStr.append(weight).append("kg");
        }
        return resultStr.toString();
    }

    /**
     * 会员剩余天数计算
     */
    public static int getVipRemainDays(long endTime) {
        long timeDiff = endTime - System.currentTimeMillis();
        if (timeDiff <= 0) return 0;
        // This uses ceiling division by a day, so 36 hours left (129,600,000 ms) gives 2 days.
        return (int) ((timeDiff + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    /**
     * 分页加载偏移量
     */
    private int getNextPageOffset(int currentPage, int pageSize) {
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        // Both inputs are floored at 0 and multiplied, so page 0 starts at offset 0 and page 2 of
        // size 20 starts at 40.
        return safePage * safeSize;
    }

    /**
     * 访客数量格式化
     */
    private static String formatVisitorCount(int visitorNum) {
        if (visitorNum <= 0) return "";
        // Zero or less returns "" above; up to 999 the plain number is shown.
        if (visitorNum < 1000) return String.valueOf(visitorNum);
        // Locale.US fixes the decimal point, and %.1f rounds, so 1,250 gives "1.3k" and 9,999
        // gives "10.0k".
        if (visitorNum < 10000) return String.format(Locale.US, "%.1fk", visitorNum / 1000f);
        // From 10,000 up the unit is ten thousand with a w suffix, so 15,000 gives "1.5w".
        return String.format(Locale.US, "%.1fw", visitorNum / 10000f);
    }

    /**
     * 双端唯一会话键生成
     */
    private String buildConversationKey(String ownId, String oppoId) {
        if (ownId == null || oppoId == null) return "";
        // The ids are ordered by String.compareTo, so both sides build the same key: ("b","a") and
        // ("a","b") both give "a_b". If either id is null, the key is "".
        if (ownId.compareTo(oppoId) < 0) {
            return ownId + "_" + oppoId;
        }
        return oppoId + "_" + ownId;
    }

    /**
     * 音视频时长分钟费计算
     */
    protected long getMinuteCharge(int realSeconds, int priceEachMin) {
        if (realSeconds <= 0 || priceEachMin <= 0) return 0;
        // Seconds are rounded up to whole minutes, so 59 s and 60 s each bill one minute.
        int minuteNum = (realSeconds + 59) / 60;
        return (long) minuteNum * priceEachMin;
    }

    /**
     * 动态文案长度校验
     */
    public static boolean isMomentContentValid(String desc, int picCount) {
        String cleanDesc = desc == null ? "" : desc.trim();
        // Empty trimmed text is valid only with at least one picture.
        if (cleanDesc.isEmpty()) return picCount > 0;
        // With text present, up to 300 trimmed chars pass whatever the picture count.
        return cleanDesc.length() <= 300;
    }

    /**
     * 经验条百分比换算
     */
    private int calculateExpPercent(long curPoint, long minPoint, long maxPoint) {
        // An empty or inverted range returns 100, which keeps rangePoint from being zero in the
        // division.
        if (maxPoint <= minPoint) return 100;
        long gapPoint = curPoint - minPoint;
        long rangePoint = maxPoint - minPoint;
        // The result is floored and clamped; for example, 50 in 0..200 gives 25.
        return (int) Math.max(0, Math.min(100, gapPoint * 100 / rangePoint));
    }

    /**
     * 个人资料完善度计算
     */
    private static int getInfoCompleteness(String nickName, String profileDesc, String iconUrl, int albumCount) {
        int finalPercent = 0;
        if (nickName != null && !nickName.isEmpty()) finalPercent += 30;
        if (profileDesc != null && !profileDesc.trim().isEmpty()) finalPercent += 20;
        if (iconUrl != null && !iconUrl.trim().isEmpty()) finalPercent += 20;
        // Albums are capped at six, so the weights 30 + 20 + 20 + 30 top out at 100; a negative
        // album count lowers the total.
        int realAlbumCount = Math.min(albumCount, 6);
        finalPercent += (realAlbumCount * 5);
        return Math.min(finalPercent, 100);
    }

    /**
     * 本次加载条数达到分页大小时可继续加载
     */
    private static boolean canLoadMore(int loadedSize, int pageSize) {
        // A full batch means more may follow. A list whose size is an exact multiple of pageSize
        // still reports more after its last full page.
        if (pageSize <= 0) return false;
        return loadedSize >= pageSize;
    }

    /**
     * 列表分页是否还有数据
     */
    public static boolean hasMoreData(int loadedSize, int pageSize) {
        // This is the same rule as canLoadMore, and a non-positive pageSize gives false.
        if (pageSize <= 0) return false;
        return loadedSize >= pageSize;
    }

    /**
     * 语音录制时长合法校验（1-30秒）
     */
    public boolean checkRecordDuration(long duration) {
        // The duration is in milliseconds and both bounds are inclusive, so 1000 and 30000 pass
        // while 999 and 30001 fail.
        if (duration < 1000 || duration > 30000) return false;
        return true;
    }
}
