/*
 * Stateless helpers for profile and chat screens: they join tags, compute age and membership
 * state, parse hashtags, format distance, price and counts, and validate nicknames and recording
 * length. There are no fields. Each method reads only its arguments and, for a few, the system
 * clock or default calendar, so the calls are independent and can come in any order.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * CoupleController
 * 夫妻数据校验与状态同步控制器
 */
public class CoupleController {

    /**
     * 构建用户标签文本。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and the loop stops after 3 kept tags.
        // Example: {" a ", null, "", "b", "c", "d"} gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据生日时间计算年龄，按月日修正。
     * @param birthdayMs 生日时间戳(毫秒)
     * @return 年龄，未设置生日时返回 0
     */
    public static int calculateAge(long birthdayMs) {
        // A non-positive timestamp means the birthday is unset.
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        Calendar nowCal = Calendar.getInstance();

        // Takes the year difference, minus one if this year's month and day have not yet reached the
        // birth month and day. A birthday in the future clamps to 0.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, but both sides use it, so the comparison still holds.
        int nowMonth = nowCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 会员是否已过期
     * @param expireMs 过期时间戳(毫秒)
     * @return true=已过期,false=未过期
     */
    public static boolean isMemberExpired(long expireMs) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not, because the comparison is strict.
        return expireMs <= 0 || expireMs < System.currentTimeMillis();
    }

    /**
     * 解析动态中的话题标签。
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and '_' after '#' are captured. "#love #520!" gives ["love",
        // "520"], and a '#' followed by Chinese text yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // An empty array is returned when nothing matches, never null.
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化距离显示，单位换算。
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m shows as "999m". From 1000 m on, the value is shown
            // in km with one decimal: 2500 gives "2.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 判断是否需要弹出会员到期提醒(3天内到期)
     */
    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // True only for an expiry still in the future and at most 3 days (259200000 ms) away,
        // counting exactly 3 days.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 校验动态内容
     * @param content 动态文本
     * @param imageCount 图片数量
     * @return 合法性
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated as empty. Blank text is valid only with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text is limited to 500 chars after trimming, and imageCount is then ignored.
        return text.length() <= 500;
    }

    /**
     * 防重复对话ID
     * @param fromUid 发送者ID
     * @param toUid 接收者ID
     * @return 会话唯一标识
     */
    private String getPrivateChatId(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }
        // Lexicographic ordering makes the id the same whichever user sends, e.g. ("u2","u1")
        // gives "u1_u2".
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + "_" + toUid;
        } else {
            return toUid + "_" + fromUid;
        }
    }

    /**
     * 解析用户等级对应的亲密度等级。
     */
    protected int getIntimacyLevel(int userLevel) {
        // The thresholds are checked in ascending order, and the level counts how many are reached
        // before the first miss. Example: 300 passes 10, 52 and 288, giving 3. Any value of 1314
        // or more gives 5, and anything below 10 gives 0.
        int[] thresholds = {10, 52, 288, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (userLevel >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 返回距离文本。
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // The cast truncates, so 999.9 m shows as "999m".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex falls through to "Unknown" without an
        // exception, and matching ignores case.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化价格显示，除以 100 保留两位小数去掉末尾 .00 单位元。
     */
    public static String formatPriceText(long priceFen) {
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Example: 990 fen gives "9.90" and stays so, while 500 gives "5.00" and becomes "5".
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 格式化点赞数。
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // Example: 1500 gives "1.5k" and 25000 gives "2.5w". 9999 formats 9.999 as "10.0k",
        // because %.1f rounds.
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 合并用户标签
     * @param tags 标签数组
     * @return 用竖线分隔的标签文本
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same skipping and 3-tag limit as buildUserTagText, but with " | " as the separator.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 手机号脱敏
     * @param phone 原始手机号
     * @return 脱敏后显示(保留前 3 位和后 4 位)
     */
    private String formatDisplayPhone(String phone) {
        // Null or shorter than 7 chars comes back unchanged. "13812345678" becomes "138****5678",
        // and with exactly 7 chars the two kept parts cover the whole string.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验昵称合法性，2-20 位字母、数字、下划线。
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        // String.matches must cover the whole string, and only ASCII letters, digits and '_' are
        // allowed, so Chinese nicknames fail.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 校验昵称是否合法。
     */
    private boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // The same rule as checkNicknameLegal, but capped at 12 chars instead of 20.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 生成格式化的会员到期时间(如：Expire: yyyy.MM.dd)
     * @param expireTimestamp 到期时间戳(毫秒)
     * @return 格式化的日期文本
     */
    private static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // Dot-separated pattern in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 计算相册网格列数。
     */
    public static int calculateGridColumns(int photoCount) {
        // Zero or negative counts also get 1 column. 2 and 4 photos use 2 columns, and all other
        // counts use 3.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1 s to 60 s.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
