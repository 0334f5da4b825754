/*
 * Stateless helpers for chat and profile display and input checks, covering badge counts, zodiac
 * signs, message-type placeholders, post dates, like toggles, post and nickname rules, safe
 * integer parsing, profile completeness, SMS code shape, phone masking, call duration, '#' tag
 * extraction, share links, order-independent conversation keys, voice length limits and gift
 * affordability. The methods share no fields and can be called in any order. Time-based methods
 * read the current clock or default Calendar, so their output depends on when and where they run.
 * Invalid or missing input gives a neutral value such as "", 0 or false instead of an exception,
 * except where the shown code passes input through unchanged.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    /**
     * 计算新消息提醒数字。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative gives empty text so no badge shows. Anything over 99 collapses to
        // '99+'.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据月份和日期计算星座。
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Each month's cut day is the first day of the following sign. A day before it keeps index
        // month-1 and a later day takes index month, with % 12 wrapping 22 to 31 December back to
        // Capricorn. For example, 10 April gives 3, Aries, and 25 April gives 4, Taurus.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex;
        if (day < cutDays[month - 1]) {
            signIndex = month - 1;
        } else {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * 根据消息类型返回会话摘要标签。
     */
    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders for non-text messages, and any other code
        // gives an empty string.
        switch (messageType) {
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
     * 格式化动态列表发布时间。
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year is compared first so that DAY_OF_YEAR differences are only taken within one
        // year: a post dated today shows HH:mm, one day back shows 'yesterday', and earlier dates
        // show MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 计算点赞状态切换后的点赞数。
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking at 0 keeps 0 rather than going negative.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 校验动态内容：无文字时需要有图片，文字不超过 200 字。
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as missing, so it needs at least one image. Any real text
        // must be 200 chars or fewer after trimming, whatever the image count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 200;
    }

    /**
     * 解析礼物数量输入。
     */
    private static int parseGiftCount(String countText) {
        // Surrounding spaces are trimmed, so ' 12 ' gives 12. Blank text, non-numeric text and
        // numbers outside int range all give 0, while '-3' parses as -3.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * 校验昵称是否符合基础展示规则。
     */
    protected boolean isValidNickname(String nickname) {
        // The name is trimmed first, so outer spaces do not count. What remains must be 1 to 16
        // ASCII letters, digits or underscores, so 'a b' fails on the inner space and a 17-char
        // name fails on length.
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化性别文案。
     */
    public static String resolveSexLabel(String sex) {
        // A null input gives 'Unknown', because the call is made on the literal.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算亲密度等级。
     */
    private int resolveClosenessLevel(int score) {
        // Counting stops at the first threshold not met. For example, 260 passes 10, 57 and 258
        // but not 520, so it gives level 3.
        int[] normalRequires = new int[]{10, 57, 258, 520, 1314};
        int level = 0;
        for (int index = 0; index < normalRequires.length && score >= normalRequires[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 计算个人主页资料完整度。
     */
    protected int getInfoCompleteness(String nickname, String avatar,
                                      String signature, int hobbyCount) {
        // The nickname adds 30 when non-empty, and the signature and avatar each add 20 only when
        // non-blank after trimming. Each hobby adds 5, capped at six (30), so a full profile
        // reaches exactly 100; a nickname plus 3 hobbies gives 30 + 15 = 45. A negative hobbyCount
        // lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(hobbyCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 校验短信验证码输入。
     */
    private static boolean checkSmsCode(String code) {
        // The code must be exactly 4 chars, each passing Character.isDigit, so '12a4' and '123'
        // both fail.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成遮罩手机号文本。
     */
    protected String maskPhoneNumber(String phoneNumber) {
        // Null input or fewer than 7 chars is returned unchanged. Otherwise the first 3 and last 4
        // chars are kept around four asterisks, so '13812345678' becomes '138****5678', and a
        // 7-char input keeps every character with the asterisks added between.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 解析用户等级数字并提供空值兜底。
     */
    public static int parseUserLevel(String levelDesc) {
        // Blank, non-numeric or out-of-range text gives 0 instead of throwing, and surrounding
        // spaces are trimmed before parsing.
        if (levelDesc == null || levelDesc.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelDesc.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * 格式化通话时长。
     */
    public String formatCallDuration(int seconds) {
        // Negative input shows '00:00'. 59 s gives '00:59' and 3600 s gives '1:00:00', so the hour
        // field appears only from one hour on.
        int normalizedSeconds = Math.max(seconds, 0);
        int hours = normalizedSeconds / 3600;
        int minutes = (normalizedSeconds % 3600) / 60;
        int remainingSeconds = normalizedSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * 提取帖子正文中的话题标签。
     */
    private static String[] extractTopicTags(String postContent) {
        // Only ASCII letters, digits and underscore after '#' are captured, without the '#'. Null
        // or empty content gives an empty array, not null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接分享链接和邀请码。
     */
    protected String appendInviteCode(String shareUrl, String inviteCode) {
        // An empty share URL gives empty text, and without an invite code the URL is returned
        // unchanged. Otherwise '&' or '?' is chosen by whether a query already exists, so 'x?a=1'
        // with code 'K' gives 'x?a=1&from=K' and 'x' gives 'x?from=K'.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * 基于两个账号生成稳定的会话 ID。
     */
    public String buildConversationKey(String firstAccountId, String secondAccountId) {
        // Putting the lexically smaller id first makes both participants produce the same key:
        // ('u2','u1') and ('u1','u2') both give 'u1-u2'.
        if (firstAccountId == null || secondAccountId == null) {
            return "";
        }
        return firstAccountId.compareTo(secondAccountId) < 0
                ? firstAccountId + "-" + secondAccountId
                : secondAccountId + "-" + firstAccountId;
    }

    /**
     * 判断语音录制时长是否在允许范围内。
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 999 ms fails, 1000 ms passes and exactly 15,000 ms passes.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    /**
     * 判断钱包余额是否足够本次礼物消费。
     */
    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // The price is widened to long before multiplying, and the balance must cover at least the
        // full product.
        return balance >= (long) unitPrice * count;
    }
}
