/*
 * Stateless helpers that format publish and message times, append invite codes, shorten nicknames
 * and message digests, extract hashtags, convert cents to yuan, validate phones, codes, nicknames
 * and post content, check greeting cooldowns, recall and renewal windows, and compute gift costs,
 * check-in averages and grid columns. The class has no fields and no method calls another. Time
 * checks read the current clock, dates use the default locale and time zone, and numbers use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基础解析器
 */
public class DiaryParser {

    /**
     * 格式化发布时间 *
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Only the calendar year is compared, so a timestamp in any other year, past or future,
        // gets the full date.
        int year = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (year != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future date in the same year gives a negative difference and falls through to
        // month-day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化消息时间 *
     */
    private String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative difference and is shown as "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // 60 min
            return diff / 60_000 + " min ago";
        }
        if (diff < 24 * 3_600_000L) {
            // 24 h
            return diff / 3_600_000 + " h ago";
        }
        // From 24 hours on, shows the month, day and time with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 为链接追加邀请码 *
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // With "a?x=1" and "Q7" the result is "a?x=1&code=Q7"; without a '?' the code starts the
        // query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    /**
     * 限制昵称长度 *
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result is maxLength + 3 characters once the ellipsis is added.
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 生成最后一条消息的摘要 *
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, and the 27-character limit applies to that
        // normalized text: a 30-character text gives its first 27 characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 27) {
            return normalized;
        }
        return normalized.substring(0, 27) + "...";
    }

    /**
     * 是否为合法手机 *
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The whole string must match: eleven digits, a leading 1, then 3-9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 提取话题标签 *
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the ASCII word after each '#', in order, with duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化金额为元 *
     */
    public String formatCentToYuan(long amountInCent) {
        String yuan = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        // Only an exact ".00" is stripped: 1200 cents gives "12", while 1250 gives "12.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 校验发布动态输入 *
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only input both count as empty text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post without text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // With text, only its trimmed length matters (at most 200 characters); the image count is
        // ignored.
        return text.length() <= 200;
    }

    /**
     * 验证码是否合法 *
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否在撤回时间窗口内(2分钟内) *
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly two minutes after sending still counts as inside the window.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 是否能发送问候 *
     */
    public boolean canSendGreeting(long lastSendTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        // The cap of 20 is checked first, then a 30-second gap since lastSendTime is required.
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    /**
     * 是否需要显示续费提醒（3天内到期） *
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Three days is 259200000 ms, which fits in int; an expiry that has already passed gives
        // false, and exactly three days ahead gives true.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 计算问候按钮冷却 *
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        // Same cap of 20 as canSendGreeting, but with only a 10-second cooldown.
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    /**
     * 验证昵称合法 *
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked after trimming: 2 to 20 ASCII letters, digits or underscores, so inner
        // spaces and non-ASCII characters fail.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物消耗金币 *
     */
    public static long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) still costs 50;
        // the long cast avoids int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 拼接资料标签（最多3个） *
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            count++;
            // Stops after the third kept tag, joined with ", ".
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 计算月平均值 *
     */
    private static String calculateMonthlyAverage(int totalCheckIn, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division, then one decimal: 10 check-ins over 3 months gives "3.3".
        float avg = totalCheckIn / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 根据图片数量计算网格列数 *
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 and 4 images use two columns, 3 or 5 and more use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 是否能支付礼物 *
     */
    protected boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // No clamping here, unlike getGiftCoinCost: a count of 0 needs 0 coins, and the long cast
        // avoids overflow.
        return coinBalance >= (long) giftPrice * count;
    }
}
