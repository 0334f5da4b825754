/*
 * Stateless helpers that shorten message previews, join tags, mask phone numbers, build
 * order-independent chat ids and validate nicknames. They also turn VIP end times, activity times
 * and counts into display text. Nothing is stored between calls, and time-dependent methods read
 * the system clock each time they run. Several rules appear here more than once and in the sibling
 * classes, such as the phone mask, star sign lookup, remaining-days rounding, seven-day renewal
 * window and online-status text, so changing one copy leaves the others as they were.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {

    /**
     * 消息摘要截断。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space; trim then drops leading and trailing whitespace.
        String cleaned = content.replace("\n", " ").trim();
        // Text over 30 characters keeps the first 30 plus "...", so a preview is at most 33
        // characters.
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...";
        }
        return cleaned;
    }

    /**
     * 根据标签数组聚合展示文本（最多 3 个）。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null or blank entries are skipped and do not count toward the limit: {"a", " ", "b",
            // "c", "d"} gives "a / b / c".
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(item.trim());
            // The pre-increment counts the tag just appended, so the loop stops right after the
            // third kept tag.
            if (++count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算会员剩余天数。
     */
    public int getVipRemainDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left reads 1 day and 25 hours reads 2.
        return (int) ((left + 86399999L) / 86400000L);
    }

    /**
     * 掩码手机号（保留前三位与后四位）。
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The mask is the same as formatDisplayPhone: null and strings under seven characters come
        // back as is, otherwise the middle is replaced by "****".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化财富值（支持 k/m）。
     */
    public String formatWealthValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print "0"; 1500 gives "1.5k" and 2,340,000 gives "2.3m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 校验用户昵称合法性（英文 / 数字 / 下划线）。
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming and must be 2 to 16. Inner spaces or non-ASCII letters
        // then fail the pattern.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    /**
     * 获取星座。
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arr = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] thr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // The boundary rule is the same as DiaryManager.resolveZodiacSign: 19 January gives
        // Capricorn, 20 January Aquarius, and 22 December wraps to index 0.
        if (day < thr[idx]) {
            idx = month - 1;
        } else {
            idx = month % 12;
        }
        return arr[idx];
    }

    /**
     * 生成私聊 ID（双方排序）。
     */
    private static String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) {
            return "";
        }
        // Ordering by String.compareTo gives both participants the same id, so ("u2", "u1") and
        // ("u1", "u2") both give "u1:u2". The comparison goes by character code, so "10" sorts
        // before "9".
        if (selfId.compareTo(targetId) < 0) {
            return selfId + ":" + targetId;
        }
        return targetId + ":" + selfId;
    }

    /**
     * 掩码手机号（保留前三位与后四位）。
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化魅力值（支持 k/m）。
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 构建消息数量角标文本。
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 构建在线状态展示。
     */
    protected String formatLastActiveTime(long time) {
        long delta = System.currentTimeMillis() - time;
        long minute = delta / (60 * 1000L);
        // Truncated minutes: under 3 reads "Online", 90 reads "Active 1 h ago", and 24 hours or
        // more reads "Offline".
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 计算会员剩余天数。
     */
    private static int calculateVipLeftDays(long time) {
        long delta = time - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        // The int literals are promoted to long because delta is long, so results match
        // getVipRemainDays.
        return (int) ((delta + 86399999) / 86400000);
    }

    /**
     * 性别标签。
     */
    private static String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so null and any value other than "m" or "f" in
        // either case give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 生成动态发布时间文本。
     */
    private String getPostTimeText(long millis) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis);
        // The year check runs first, so a post from the previous calendar year always gets a full
        // date.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        // In the same year, 0 days back shows the time, 1 shows "yesterday", and any other
        // difference, including a future day, shows month-day.
        int diff = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
    }

    /**
     * 性别标签。
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断是否需要显示剩余时间提示。
     */
    public boolean needShowVipDialog(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        // True only when the end is ahead and at most 604,800,000 ms (seven days) away, the same
        // window as shouldShowRenewTip.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 星座查询。约定 1-12 月。
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arr = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] thr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // This is the boundary rule of getConstellation written as one conditional. Before the
        // month's boundary day it uses index month - 1, otherwise the next sign, with December
        // wrapping to index 0.
        int key = day < thr[idx] ? month - 1 : month % 12;
        return arr[key];
    }

    /**
     * 计算是否需要提示续费。
     */
    private boolean shouldShowRenewTip(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 根据图片数量计算网格列数。
     */
    protected int calculateGridColumns(int imageCount) {
        // Zero or one image gets one column, two or four get two, and every other count gets
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
