/*
 * Static and instance helpers that turn raw counts, timestamps and text into display strings and
 * yes/no checks for posts, messages, calls and membership. No method reads or writes shared state
 * or calls another, so they can be used in any order. The time-based checks read
 * System.currentTimeMillis() on each call, so their results change as the clock moves.
 * Out-of-range input is clamped or capped (at zero, at 99+, at five tags, at 31 characters) rather
 * than rejected.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旅行校验与业务公式工具，包含各种格式化和校验方法
 */
public class TravelValidator {
    /**
     * 计算点赞切换后的点赞数（不低于 0）
     */
    public static int computeLikeCountAfterToggle(int curCount, boolean isLike) {
        if (isLike) {
            return curCount + 1;
        }
        // Un-liking clamps at zero, so a count of 0 stays 0 instead of going to -1. Liking adds 1
        // with no upper bound.
        return Math.max(0, curCount - 1);
    }

    /**
     * 判断是否为官方账号（system_ 开头或 10001 为通知号）
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 脱敏处理手机号（****）
     */
    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查会员是否过期
     */
    public static boolean isMemberExpired(long expireTimeMs) {
        // A non-positive timestamp counts as expired. A timestamp equal to now is still active
        // because the comparison is strict.
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 朋友圈文本校验（最大 140 字）
     */
    protected boolean checkPostContent(String text, int imageCount) {
        // Length is measured after trimming, so surrounding whitespace doesn't count. Blank text
        // is valid only when at least one image is attached.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * 计算通话按分钟计费
     */
    public long getMinuteCharge(int durationSec, int perMinuteCent) {
        if (durationSec <= 0 || perMinuteCent <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes, so 61 s gives
        // (61+59)/60 = 2 minutes.
        int minutes = (durationSec + 59) / 60;
        // The cast to long happens before the multiplication, so minutes times price is computed
        // in long arithmetic.
        return (long) minutes * perMinuteCent;
    }

    /**
     * 获取会员剩余天数
     */
    public int getVipRemainDays(long vipExpireMs) {
        long remainMs = vipExpireMs - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Adding 86399999 ms rounds partial days up. 1 ms left shows 1 day, exactly 86400000 ms
        // shows 1, and 86400001 ms shows 2.
        return (int) ((remainMs + 86399999L) / 86400000L);
    }

    /**
     * 计算会员套餐折扣价（折扣百分比限制在 0-100）
     */
    private int getVipPackagePrice(int originCent, int discountPercent) {
        // The discount is clamped to 0..100 first, so 120 acts as 100 and -5 as 0. The integer
        // division then floors, so 999 cents at 85 gives 849.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originCent * discount / 100;
    }

    /**
     * 构建通知内容展示文本（最大 31 字）
     */
    public static String buildNotificationContent(String preview) {
        if (preview == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 31
        // characters keeps its first 31 and gains "...", so the result can be up to 34 characters
        // long.
        String clean = preview.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        }
        return clean;
    }

    /**
     * 获取会话未读角标文案（留空到 99+）
     */
    private static String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Counts of 100 and above collapse to 99+. Zero or negative counts return empty text.
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    /**
     * 获取会员有效期文案（格式 yyyy.MM.dd）
     */
    private static String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        // A new formatter is built on every call and uses the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + fmt.format(new Date(expireTimeMs));
    }

    /**
     * 格式化个人页标签文本（最多 5 个，英文逗号分隔）
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the limit. Kept tags are
            // trimmed before joining.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            added++;
            // Stopping at five appended tags drops any later tags, even valid ones.
            if (added >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取点赞数展示文本（超过 999 折叠为 k，超过 9999 折叠为 w）
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps '.' as the decimal mark. Rounding to one decimal can reach 10.0k,
            // since 9999 gives 9.999, which formats as 10.0k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Counts of 10000 and above are shown in units of ten thousand, so 25000 gives 2.5w.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算月均值（保留一位小数）
     */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast gives a fractional result, so 10 over 3 months gives 3.3. Non-positive
        // months return "0" instead of dividing.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 格式化魅力值（原值、k、m 三档）
     */
    protected String formatCharmValue(long rawValue) {
        if (rawValue < 1000) {
            // Negative values show as "0". At the top of the k range, 999999 gives 999.999, which
            // rounds to 1000.0k.
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk", rawValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", rawValue / 1000000d);
    }

    /**
     * 构建角标折叠显示（99+ 或精确数）
     */
    private String buildBadgeLabel(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    /**
     * 计算等级经验进度百分比（0-100）
     */
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long pass = currentExp - minExp;
        long range = maxExp - minExp;
        // Multiplying by 100 before dividing keeps the percentage from truncating to 0. For
        // example, exp 150 in a range of 100..300 gives 50*100/200 = 25. Values below the floor
        // clamp to 0 and values above the ceiling clamp to 100.
        return (int) Math.max(0, Math.min(100, pass * 100 / range));
    }

    /**
     * 解析礼物数量，默认 1
     */
    public int parseGiftCount(String posNegText) {
        // Blank or non-numeric text falls back to 1. Signed values such as -3 parse as given.
        if (posNegText == null || posNegText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(posNegText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断消息是否可撤回（发送后 2 分钟内）
     */
    protected boolean isMessageRecallable(long createTimeMs) {
        if (createTimeMs <= 0) {
            return false;
        }
        // A message sent exactly 120000 ms ago still passes. A future timestamp gives a negative
        // difference and passes too.
        return System.currentTimeMillis() - createTimeMs <= 2 * 60 * 1000L;
    }

    /**
     * 判断列表是否可继续加载更多
     */
    private static boolean canLoadMore(int current, int total) {
        // With no positive total this returns false. Otherwise it returns true while current is
        // below total.
        if (total <= 0) {
            return false;
        }
        return current < total;
    }
}
