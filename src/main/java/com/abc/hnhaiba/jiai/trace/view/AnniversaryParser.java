/*
 * Stateless helpers that turn raw profile, message and post values into display text or yes/no
 * decisions. Each method works only on its arguments and, where needed, the current clock. The
 * class keeps no fields, so calls need no particular order. Results about recall windows and
 * relative or calendar times depend on when they are called, and the calendar-based ones also
 * depend on the default time zone. Decimal output uses Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 数据解析与格式化工具类
 */
public class AnniversaryParser {

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 切换点赞后点赞数改变（+1 或 -1，最小值为 0）
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle. True adds one, and false removes one without
        // going below 0, so unliking at 0 stays at 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 计算资料完成度百分比（总分 100）
     */
    public int calculateProfileCompletion(String nickname, String bio,
                                          String avatarUrl, int bannersCount) {
        // A nickname earns 30, a bio 20 and an avatar 20, plus 5 per banner capped at six banners
        // (30), so a full profile reaches exactly 100. For example, a nickname and two banners
        // give 40. The nickname test does not trim, unlike the bio and avatar tests.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(bannersCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否可撤回（120 秒内允许撤回）
     */
    public boolean canRecallMessage(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // The window is inclusive, so a message exactly 120000 ms old passes, and so does a
        // timestamp ahead of the clock.
        return System.currentTimeMillis() - messageTimestamp <= 120 * 1000L;
    }

    /**
     * 将时间戳格式化为相对时间文案（刚刚 / X 分钟前 / X 小时前 / MM-dd HH:mm）
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // Integer division floors the units, so 119 minutes reads "1 h ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 根据消息类型返回对应的列表摘要文本
     */
    protected String resolveMessageDigest(int type) {
        // Any type outside 1 to 5 gets an empty digest.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 将标签数组用分隔符拼接为展示文本（最多 5 个）
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped. The pre-increment in the break test counts the tag just
            // added, so at most five tags are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 根据出生时间戳计算周岁年龄
     */
    private int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        // Uses the default time zone. The age drops by one while today's month and day are before the
        // birthday's, and a future birthday is clamped to 0.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 将身高和体重拼接为展示文本，如 "170cm / 60kg"
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // The separator is added only when a height was written, so (0, 60) gives "60kg" and (0,
        // 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算赠送礼物合计花费（含兜底）
     */
    public long calculateGiftTotal(int quantity, int unitPrice) {
        int safeQuantity = Math.max(quantity, 0);
        // Quantity is floored at 0 and unit price at 1, so (3, 0) totals 3. The long cast keeps
        // large products out of int range limits.
        int safeUnitPrice = Math.max(unitPrice, 1);
        return (long) safeQuantity * safeUnitPrice;
    }

    /**
     * 校验动态内容是否合法（文字+图片不能全空，文字不能超过 140 字）
     */
    private static boolean isMomentContentValid(String content, int imgCount) {
        // The text is trimmed first. Empty text is valid only with at least one image, and
        // non-empty text is valid up to 140 characters whatever the image count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imgCount > 0;
        }
        return trimContent.length() <= 140;
    }

    /**
     * 将发布时间格式化为展示文本（今天 HH:mm / 昨天 / MM-dd / 跨年 yyyy-MM-dd）
     */
    protected String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Different calendar years take the full date, so a post from the last day of the previous
        // year, viewed the next day, shows yyyy-MM-dd rather than "yesterday".
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year the day-of-year difference decides: 0 means today and 1 means yesterday.
        // Larger gaps and future posts, which give negative values, fall through to MM-dd.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 为图片 URL 追加缩略图尺寸参数 ?thumb=width
     */
    private static String appendImageResizeParam(String imageUrl, int sizePx) {
        // Returns the input as is, null included, when there is no URL or no positive size.
        if (imageUrl == null || imageUrl.isEmpty() || sizePx <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + sizePx;
    }

    /**
     * 计算每月平均值（保留一位小数）
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / (float) months);
    }

    /**
     * 对昵称进行长度截断展示
     */
    private static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen disables truncation. Otherwise the result can be up to maxLen plus
        // three characters long.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    /**
     * 校验昵称合法性（长度 1–16，仅允许字母数字下划线）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The length bounds apply to the trimmed text, so surrounding spaces are ignored, but an
        // inner space fails the pattern.
        return trim.length() >= 1 && trim.length() <= 16
                && trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 校验验证码（6 位纯数字）
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化 VIP 过期日期为展示文本
     */
    public static String formatVipExpireDate(long expireTime) {
        // Non-positive expiry times give an empty string instead of a formatted epoch date.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean canLoadMore(int loadedCount, int total) {
        // A total of zero or less means there is nothing more to load.
        if (total <= 0) return false;
        return loadedCount < total;
    }

    /**
     * 根据图片数量计算网格列数（1→1列，2/4→2列，其他→3列）
     */
    protected int calculateGridColumns(int imgCount) {
        // Zero or negative counts also give one column, while three, five and more give three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

}
