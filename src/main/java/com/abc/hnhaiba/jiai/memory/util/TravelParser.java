/*
 * Turns raw seconds, cents, timestamps and text into display strings, and checks inputs for calls,
 * chats, profiles, VIP membership and posts. There are no fields and no method calls another, so
 * calls need no order. The time-based methods read the system clock and the default time zone each
 * time they run.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    /**
     * 通话时长展示。
     */
    public static String formatCallDuration(int seconds) {
        // Negative input shows as "00:00", and hours appear only from 3600 seconds on: 3725 gives
        // "1:02:05", while 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 计算通话费用。
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each started minute is billed in full: 61 seconds at 5 per minute gives (61 + 59) / 60 =
        // 2 minutes and a cost of 10, with the product taken in long.
        int cycles = (durationSeconds + 59) / 60;
        return (long) cycles * pricePerMinute;
    }

    /**
     * 金额展示。
     */
    private static String formatPriceText(long cent) {
        // A whole amount drops its ".00": 1250 gives "12.50" and 1200 gives "12". Locale.US keeps
        // a dot as the decimal point.
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 消息时间展示。
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and so "just now". A diff of 150000 ms gives "2
        // min ago", and a day or more shows the date in the default time zone.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 生成会话展示摘要。
     */
    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" becomes a space; text over 20 characters keeps its first 20 plus "...".
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...";
        }
        return cleaned;
    }

    /**
     * 解析话题标签。
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and it ends at any other
        // character: "#trip #day_1, #a-b" gives trip, day_1 and a, with duplicates kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        String[] result = new String[tags.size()];
        return tags.toArray(result);
    }

    /**
     * 生日年龄计算。
     */
    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birth month and day are read in that
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Age drops by one while today's month and day are still before the birth month and day. A
        // future birth time gives 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 星座解析。
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // days[i] is the first day in month i + 1 that belongs to the next sign, and reaching it
        // moves one sign on. March 21 gives index 3, Aries; December 25 gives 12, which % 12 wraps
        // to Capricorn. Only month is range-checked.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 获取会员等级名称。
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 昵称合法性校验。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so " ab " passes as a 2-character name.
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 昵称截断展示。
     */
    public String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        // A max of 0 or less turns truncation off; "traveler" with max 5 gives "trave...".
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    /**
     * 判断是否需要弹会员营销。
     */
    protected boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only in the last three days before expiry; a time already past gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 获取 VIP 剩余天数。
     */
    protected int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and two days plus 1 ms gives 3.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 验证码格式校验：6 位数字。
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据图片数量计算宫格列数。
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use a 2-column grid; three, five or more use 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 生成私聊会话ID，与双方顺序无关。
     */
    private String getPrivateChatId(String self, String other) {
        if (self == null || other == null) {
            return "";
        }
        // The smaller id goes first, so ("bob", "alice") and ("alice", "bob") both give
        // "alice_bob".
        if (self.compareTo(other) < 0) {
            return self + "_" + other;
        }
        return other + "_" + self;
    }

    /**
     * 校验动态内容：无文字时需有图片，文字不超过 300 字。
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as none and then needs at least one image; any text up to
        // 300 trimmed characters passes whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 判断是否为系统会话。
     */
    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("official_") || "10000".equals(chatId);
    }

    /**
     * 解析礼物数量，无效时默认为 1。
     */
    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            // " 12 " gives 12. Only blank or unparsable text falls back to 1, while "0" and "-2"
            // are returned as parsed.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * 点赞切换后的点赞数，取消点赞时不低于 0。
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // liked is the state after the toggle; unliking at 0 stays at 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }
}
