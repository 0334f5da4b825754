/*
 * Provides display formatting and simple checks for profile, social and sharing screens:
 * distances, ages, large counts, nickname and post validation, link building and a profile
 * completeness score. The class has no fields, and the age and renewal checks read the current
 * clock. Several methods here apply the same rule under different names, such as formatDistance
 * and getDistanceText, or calculateAge and getAgeFromBirthday, so keep them in step when one
 * changes. Bad inputs generally give an empty string, 0, false or the input unchanged.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * 数据格式化与校验工具
 * 不依赖任何UI与网络
 */
public class TraceController {

    public String formatDistance(double meters) {
        // A negative distance gives an empty string. Distances below 1000 are truncated to whole
        // metres, and larger ones are shown in km with one decimal, e.g. 2345 gives "2.3km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public int calculateAge(long birthday) {
        // Non-positive birthdays give 0. A year counts only once this year's month and day are
        // reached, and future dates clamp to 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0" via Math.max. Values from 1000 to 999999 are shown in
            // thousands with one decimal (1500 gives "1.5k"), and larger ones in millions (2500000
            // gives "2.5m").
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        // Null, an empty URL or a non-positive width returns the URL unchanged. Otherwise the
        // separator follows any existing query, e.g. ("a.jpg", 200) gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatCharmValue(long value) {
        // Same thresholds and suffixes as formatWealthValue.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isOfficialAccount(String userId) {
        // True for ids starting with "sys_" or equal to the fixed id "8888". Null and empty ids
        // are false.
        return userId != null && !userId.isEmpty() && (userId.startsWith("sys_") || "8888".equals(userId));
    }

    private String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A non-positive maxLength means no limit. Otherwise "..." follows the first maxLength
        // characters.
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty text. A post with no text is valid only with at least one image.
        // Text of up to 300 characters after trimming passes whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 拼接分享链接
     * @param baseUrl 原始链接
     * @param shareTxt 分享码
     * @return 分享链接
     */
    public String buildShareLink(String baseUrl, String shareTxt) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareTxt == null || shareTxt.isEmpty()) {
            return baseUrl;
        }
        // This builder appends a "code" parameter, not "from".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + shareTxt;
    }

    /**
     * 安全解析整数
     * @param numStr 数字文本
     * @return 解析结果，为空或解析失败时返回1
     */
    private static int parseSafeInt(String numStr) {
        // Null, blank or unparsable text gives 1, not 0. Surrounding spaces are trimmed first, so
        // " 42 " gives 42 and "4.2" gives 1.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int getIntimacyLevel(int score) {
        // The level is the number of thresholds reached, e.g. 300 reaches 10, 69 and 258 and gives
        // 3. These thresholds differ from PromiseValidator.getIntimacyLevel, so 60 gives 1 here
        // but 2 there.
        int[] thresholds = new int[]{10, 69, 258, 520, 1314};
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                result = i + 1;
            }
        }
        return result;
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String value = nickName.trim();
        // Same rule as PromiseValidator.isValidNickname, but up to 20 characters are allowed.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算资料完整度（0-100）
     * @param avatar 头像
     * @param bio 简介
     * @param city 城市
     * @param photoCount 照片数量
     * @return 完整度
     */
    protected int calculateProfileCompletion(String avatar, String bio, String city, int photoCount) {
        // Avatar gives 30, bio 20, city 20 and each photo 5 up to six photos (30), so a full
        // profile reaches exactly 100. A negative photoCount is not clamped and lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 点赞计数自增长（本地点赞）
     * @param praiseCount 本地点赞计数
     * @param isPraised 是否已点赞
     * @return 点赞计数自增长结果，已点赞时加一，未点赞时减一
     */
    public int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Unpraising stops at zero.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The window here is one day (86400000 ms), inclusive. The product fits in int, and past
        // expiry gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public String maskPhoneNumber(String mobile) {
        // Null and strings under 7 characters are returned as is. Otherwise three leading and four
        // trailing characters surround "****".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 格式化粉丝数文案
     * @param count 粉丝数
     * @return 文案
     */
    public static String formatFansCount(int count) {
        // Non-positive counts give "0". From 1000 to 9999 the count is shown in thousands with "k"
        // (2500 gives "2.5k"), and from 10000 up in units of ten thousand with "w" (12345 gives
        // "1.2w").
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped, at most three trimmed tags are kept, and they are
        // joined with " / ".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }
}
