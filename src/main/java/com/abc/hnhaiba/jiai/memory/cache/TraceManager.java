/*
 * Stateless helpers for a social app: share links, phone masking, paging offsets, previews, price
 * and cost arithmetic, nickname, post and phone checks, age, and short count labels. No method
 * uses a field, so each call stands alone and depends only on its arguments plus, where read, the
 * clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    // ─────────────────────────────────────────────
    //  邀请码分享链接拼接
    // ─────────────────────────────────────────────

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A null or empty base yields "" and a missing code returns the base as is; otherwise the
        // code is joined as a from parameter, e.g. "page?x=1" and "AB" give "page?x=1&from=AB".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "from=" + inviteCode;
    }

    /**
     * 手机号脱敏显示（保留前3位和后4位）
     * @param mobile 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Inputs shorter than 7 characters, and null, come back unchanged; otherwise the middle is
        // replaced by four stars, e.g. "12345678901" gives "123****8901".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 分页加载：根据当前 offset 和每页条数计算下一页的 offset
     */
    public int getNextPageOffset(int currentPage, int pageSize) {
        // The first argument is treated as an offset, not a page number: offset 20 with page size
        // 10 gives 30; negatives count as 0.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    /**
     * 消息内容截断预览（超过 26 字符则截断并加 ...）
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }
        return cleaned;
    }

    /**
     * 验证码格式校验（4位纯数字）
     *
     * @param code 验证码
     * @return true 表示合法
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算礼物消耗代钻总数
     *
     * @param coinStone 每个礼物代钻单价（最少0）
     * @param giftCount 礼物数量（最少1）
     * @return 总代钻数
     */
    private static long getGiftCoinCost(int coinStone, int giftCount) {
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        // A count below 1 is charged as 1 and a negative price as 0, so (99, 0) gives 99.
        return (long) Math.max(coinStone, 0) * Math.max(giftCount, 1);
    }

    /**
     * 昵称合法性校验（2-12位，支持字母/数字/下划线）
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, and matches needs the whole string to be ASCII
        // letters, digits or underscores, so an inner space or a non-ASCII letter fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The rate is clamped to 0..100 first, and integer division truncates: 999 at 70 gives
        // 69930 / 100 = 699.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 消息类型标签映射
     *
     * @param type 消息类型 1图片 2语音 3视频 4礼物 5通话
     * @return 类型标签文本
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化会话列表时间
     *
     * @param timestamp 消息时间戳
     * @return 可读的时间字符串
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Future times give a negative diff and show "just now"; a day or more prints MM/dd HH:mm
        // in the default time zone.
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86400_000) {
            return (diff / 3600_000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 动态发布内容校验（无文字时需有图片）
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image; with text, the 140-character limit
        // applies to the trimmed text and the image count is not checked.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * 昵称截断（超过 maxLen 显示省略号）
     */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables the cut; otherwise the result is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 根据出生日期戳计算年龄
     *
     * @param birthdayMillis 出生日期时间戳
     * @return 年龄（岁）
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        // Non-positive timestamps give 0, and a birthday in the future gives a negative year gap
        // that the final clamp turns into 0.
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet been reached, compared by month and
        // day in the default time zone.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int updatePraiseCount(int current, boolean isPraise) {
        return isPraise ? current + 1 : Math.max(0, current - 1);
    }

    private static long calculateCallCost(int durationSeconds, int perMinuteCoin) {
        if (durationSeconds <= 0 || perMinuteCoin <= 0) return 0;
        // Partial minutes round up: 125 seconds bills 3 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCoin;
    }

    /**
     * 点赞数格式化
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Counts of 10000 and above use a w unit of ten thousand: 12345 gives 1.2w, while 1500
        // gives 1.5k; Locale.US keeps the decimal point a dot.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 粉丝数格式化
     *
     * @param count 粉丝数
     * @return 格式化文本
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 校验手机号合法性（11位，1开头）
     *
     * @param mobile 手机号
     * @return true 表示合法
     */
    private boolean checkMobileNumber(String mobile) {
        // Requires exactly 11 characters: a 1, then a digit from 3 to 9, then nine digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean canAffordGift(long userCoinStone, int giftCount, int coinStonePerGift) {
        // The long cast keeps the product from overflowing int; unlike getGiftCoinCost nothing is
        // clamped, so a count of 0 costs nothing.
        return userCoinStone >= (long) giftCount * coinStonePerGift;
    }

    /**
     * 校验语音时长合法性（2-30秒）
     *
     * @param durationMs 录音时长（毫秒）
     * @return true 表示合法
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
