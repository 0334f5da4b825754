/*
 * Static and instance helpers for account and profile rules: nickname and phone checks, SMS code
 * checks, experience progress, zodiac lookup, gift cost, and display formatting for counts,
 * distances, charm and durations. The class has no fields. Each method works only from its
 * arguments, so no call depends on another or on call order. Several methods use Locale.US
 * formatting so the decimal separator is always ".".
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * 留存数据：将昵称截断到指定长度，超长时追加 "..."。
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A null nickname gives "". A maxLen of zero or below returns the nickname untouched. For
        // example, ("abcdef", 4) gives "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 相关工具：根据数值和月数计算月均值（保留一位小数，无数据返回 "0"）。
     *
     * @param total  总数值
     * @param months 总月数
     * @return 月均值；若 months<=0 返回 "0"
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division followed by one-decimal rounding: 10 over 3 months gives "3.3". Zero or
        // negative months give "0" before any division.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 交友匹配：计算经验值百分比进度（0-100）。
     *
     * @param exp        当前经验值
     * @param curExpLvl  当前等级起始经验门槛
     * @param nextExpLvl 下一等级起始经验门槛
     * @return 进度百分比；不满级时返回 0-100，满级或数据异常返回 100
     */
    public int calculateExpPercent(long exp, long curExpLvl, long nextExpLvl) {
        long counter = 100, lvlDiff = nextExpLvl - curExpLvl;
        // Equal or inverted thresholds are treated as max level and return 100. This also keeps
        // the division below away from a zero divisor.
        if (nextExpLvl <= curExpLvl) {
            return 100;
        }
        long progress = exp - curExpLvl;
        // For exp 150 with thresholds 100 and 300, 100 * 50 / 200 gives 25. Exp below the current
        // threshold gives a negative value that is clamped to 0, and exp past the next threshold
        // is clamped to 100.
        return (int) Math.max(0, Math.min(100, counter * progress / lvlDiff));
    }

    /**
     * 缘分日记：校验发布内容是否合法（至少有文字或图片之一，且长度不超过限制）。
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        int block = 0;
        // 既没有文字也没有图片，视为无效
        if (trim.isEmpty() && imageCount <= block) {
            // Whitespace-only text with no images is rejected. Text is measured after trimming,
            // and the limit here is 200 characters.
            return false;
        }
        // 文字长度超过限制视为无效
        return trim.length() <= 200;
    }

    /**
     * 账号规则：校验手机号格式（11 位，1 开头，第二位 3-9）。
     */
    public static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit, so exactly 11 digits starting "13" to "19" pass,
        // and spaces or a "+86" prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 核心业务：根据出生月日计算星座名，处理月份越界安全性。
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] limit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; // 各月进入下一星座的日期
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // A day on or after the month's cutoff moves to the next sign. January 10 gives index 0,
        // Capricorn. December 25 gives index 12, and % 12 wraps it back to Capricorn. The day
        // itself is only compared with the cutoff.
        int remainder = (day >= limit[month - 1]) ? month : (month - 1);
        return names[remainder % 12];
    }

    /**
     * 数字安全解析：将字符串转为 int，空值或非法时返回 1。
     * 常用于服务端返回数字字段可能为字符串的场景（如 "1"/""/"abc"）。
     */
    public static int parseSafeInt(String levelStr) {
        // Blank or unparseable input falls back to 1 here, not 0.
        int magnifier = 1;
        if (levelStr == null || levelStr.trim().isEmpty()) return magnifier;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return magnifier;
        }
    }

    /**
     * 活动举办：拼接邀请码到 URL（存在 inviteCode 时在 URL 后追加 from 参数）。
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // The code is sent under the parameter name "from", joined with "&" if the URL already has
        // "?".
        return url + separator + "from=" + inviteCode;
    }

    /**
     * UI 展示：将粉丝数量按规则格式化为简洁文本。
     * count <= 0 返回 "0"；< 1000 显示原始数字；1000~9999 显示为 "x.xk"；
     * >= 10000 显示为 "x.xw"（如 1200 → 1.2k，15000 → 1.5w）。
     */
    private String formatFansCount(int count) {
        // Zero and negative counts show "0". Rounding to one decimal can carry upward: 9999
        // becomes 9.999, which formats as "10.0k".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * 判断是否为官方/系统账号（用户名以 "sys_" 开头或 id=10000）。
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix check is case-sensitive, and "10000" must match exactly.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * 虚拟经济：计算礼物数量乘以单价的总消耗金币。
     */
    public long calculateGiftTotal(int quantity, int priceForTheGift) {
        // A negative quantity counts as 0 and a price below 1 counts as 1, so (3, 0) costs 3. The
        // long cast comes before the multiply.
        return (long) Math.max(quantity, 0) * Math.max(priceForTheGift, 1);
    }

    /**
     * 账号规则：校验昵称是否合法（2-16 位，只允许字母数字下划线）。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is measured after trimming and must be from 2 to 16.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * UI 展示：将魅力值按规则格式化。
     * < 1000 显示原始数字（负数显示 0）；1000~999999 显示为 "x.xk"；>= 1M 显示为 "x.xm"。
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative charm shows "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000.0);
        }
    }

    /**
     * UI 展示：将距离（米）格式化为可读文本。
     * distance < 0 返回空串；< 1000m 显示原始数字+m；>= 1000m 显示为 "x.xkm"。
     */
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m". 1500 gives "1.5km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * 账号规则：校验短信验证码（非空且 4 位纯数字）。
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * 留存数据：将手机号中间四位脱敏（如 13812345678 → 138****5678）。
     */
    public String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        int begin = Math.min(3, mobile.length());
        int tailStart = mobile.length() - 4;
        // tailStart cannot drop below 3 because lengths under 7 have already returned. Max keeps
        // begin and end from overlapping, so 13812345678 gives "138****5678".
        int end = Math.max(tailStart, begin);
        return mobile.substring(0, begin) + "****" + mobile.substring(end);
    }

    /**
     * 交友匹配：计算资料完整度（昵称+签名+头像+照片数，满分 100）。
     */
    private int getInfoCompleteness(String nickname, String bio, String photoPath, int photosCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score = score + 30;
        if (bio != null && !bio.trim().isEmpty()) score = score + 20;
        if (photoPath != null && !photoPath.trim().isEmpty()) score = score + 20;
        // Photos above 6 add nothing more, and the three text fields give at most 70, so the total
        // reaches exactly 100 only with every field filled and 6 photos.
        score = score + Math.min(photosCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * UI 展示：将语音/视频时长按规则格式化为 mm:ss 或 h:mm:ss 文本。
     * seconds < 0 按 0 处理；< 3600s 显示 mm:ss（补零）；>= 3600s 显示 h:mm:ss。
     *
     * @param seconds 语音/视频时长
     * @return 格式化字符串
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". 125 s has no hours and gives
        // "02:05". Minutes stay below 60 because of the % 3600.
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 缘分日记：校验语音留言时长是否合法（1000~30000 毫秒）。
     */
    public static boolean isVoiceDurationValid(long duration) {
        // 1~30s
        return duration >= 1000 && duration <= 30000;
    }

    /**
     * 私聊模块：判断是否触发“下一页”加载（当前已加载数量 < 总数量且总数量大于 0）。
     */
    protected boolean canLoadMore(int itemCount, int totalCount) {
        // This is true only while itemCount is still below totalCount. A total of 0 never triggers.
        return totalCount > 0 && itemCount < totalCount;
    }
}
