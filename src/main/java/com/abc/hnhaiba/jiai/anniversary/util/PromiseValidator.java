/*
 * Validation and formatting helpers for a social app: nickname truncation, durations, topic tag
 * extraction, prices, chat ids, code and phone checks, time dividers, level and intimacy progress,
 * zodiac, post time and age. The class holds no fields, and its lookup tables are locals rebuilt
 * inside their methods on each call. The Calendar-based methods read the current time in the
 * default time zone each time, and no method depends on another or on call order.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社交应用业务校验辅助器。
 * 面向社交应用的校验与格式化辅助方法。
 */
public class PromiseValidator {

    /**
     * 限制昵称展示字符数。
     */
    private String limitNicknameLength(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength leaves the name whole. Otherwise the result is the first
        // maxLength chars plus "...".
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    /**
     * 将语音秒数格式化为 H:MM:SS 或 MM:SS。
     */
    public String formatVoiceDuration(int seconds) {
        // Negative seconds become 0. For example, 3725 gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * 从内容中提取 #话题 标签。
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        ArrayList<String> tags = new ArrayList<String>();
        // Only ASCII letters, digits and underscore may follow the #, so "#a #b_c #x-y" yields a,
        // b_c and x. Duplicates are kept in order of appearance.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算优惠价格。
     */
    public int calculateDiscountPrice(int originalPrice, int discount) {
        // Discount is clamped to 0..100, and integer division drops the remainder: 199 at 85 gives
        // 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 格式化身高体重。
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Zero or negative parts are omitted, and " | " joins them only when both exist: (170,
            // 60) gives "170cm | 60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 构造通知栏展示内容摘要。
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Only "\n" is swapped for a space before trimming. Longer text keeps its first 16 chars
        // and gains "...".
        if (clean.length() > 16) return clean.substring(0, 16) + "...";
        return clean;
    }

    /**
     * 生成私聊会话 ID。保证双方生成的 ID 一致。
     */
    public String getPrivateChatId(String myUserId, String peerId) {
        if (myUserId == null || peerId == null) return "";
        return myUserId.compareTo(peerId) < 0
                ? myUserId + "_" + peerId
                : peerId + "_" + myUserId;
    }

    /**
     * 验证手机号格式是否合法（1 开头、第二位 3-9 的 11 位数字）。
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验验证码（6位数字）。
     */
    public static boolean isValidVerifyCode(String code) {
        // Needs exactly 6 characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据消息类型返回缩略文本占位。
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化通话时长。
     */
    protected String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /**
     * 判断时间分割符是否显示（间隔超过10分钟）。
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A non-positive lastTime marks the first message, so a divider always shows. Math.abs
        // makes argument order irrelevant, and a gap of exactly 10 minutes gives false.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 计算等级经验进度条百分比。
     */
    public int getLevelProgress(long currentExp, long categoryExp, long nextCategoryExp) {
        if (nextCategoryExp <= categoryExp) return 100;
        // With base 100, next 300 and current 150: 50 × 100 / 200 = 25. Values outside the range
        // clamp to 0 or 100, and an empty range reports 100.
        long progress = (currentExp - categoryExp) * 100 / (nextCategoryExp - categoryExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 根据生日月、日计算星座。
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] CONSTELLATION_NAMES = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] CONSTELLATION_DAYS = {
            20, 19, 21, 20, 21, 22,
            23, 23, 23, 24, 23, 22
        };
        int idx = month - 1;
        // Month 3 day 10 is below 21, so it takes index 2, Pisces; day 21 or later takes index 3,
        // Aries. December from day 22 gives index 12, which wraps through 12 % 12 to Capricorn.
        int constellationIdx = day < CONSTELLATION_DAYS[idx] ? idx : month;
        return CONSTELLATION_NAMES[constellationIdx % 12];
    }

    /**
     * 消息发送2分钟内可撤回。
     */
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * 判断打招呼按钮是否已过防频繁窗口。
     */
    protected boolean isGreetCooldownFinished(long lastSend, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSend >= 60 * 1000;
    }

    /**
     * 根据亲密度分值计算亲密等级（0-5）。
     */
    protected int getIntimacyLevel(int score) {
        int[] LEVEL_THRESHOLDS = {10, 92, 293, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop can stop at the first one not reached. A score of 300
        // passes three and returns 3, and anything at or above the last returns 5.
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (score >= LEVEL_THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化点赞数。
     */
    public static String formatLikeCount(int likeCount) {
        // Zero or negative counts return "", and 1500 gives "1.5k".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化动态发帖时间。
     * 今天显示 HH:mm，昨天显示 yesterday，更早显示 MM-dd，跨年显示 yyyy-MM-dd。
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Different calendar years always get the full date, so a post from the last day of the
        // previous year shows yyyy-MM-dd rather than "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Compares day-of-year within the same year. A difference of 0 shows HH:mm and 1 shows
        // "yesterday"; anything else, including a post on a later day this year, shows MM-dd.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayOfYear == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 根据出生日期计算周岁年龄。
     */
    public int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Years are subtracted first, then reduced by one if this year's birthday is still ahead.
        // Born in August and checked in May, a difference of 24 becomes 23. A future birth date
        // clamps to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到则减一岁（按月日比较，避免闰年偏差）
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

}
