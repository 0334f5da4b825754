/*
 * Formatting helpers for profile, feed and chat screens: query parameters added to URLs, height
 * and weight text, truncated previews, counts shortened with k and w suffixes, price text from an
 * integer amount in hundredths, relative message times, hashtag extraction, order-independent
 * conversation keys, profile completion scoring and a load-more check. No fields are kept and no
 * method calls another, so each is used on its own. The relative time text depends on the clock at
 * the moment of the call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 行程展示层：与渲染相关的逻辑。
 */
public class TravelPresenter {

    private String appendImageResizeParam(String originalUrl, int targetWidth) {
        // A null or empty URL or a non-positive width returns the input as it was, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        // "&" is used when the URL already has a query so the parameter joins it; "a.jpg?v=1" with
        // width 200 gets "&x-oss-process=image/resize,w_200" appended.
        if (originalUrl.contains("?")) {
            return originalUrl + "&x-oss-process=image/resize,w_" + targetWidth;
        }
        return originalUrl + "?x-oss-process=image/resize,w_" + targetWidth;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive and the separator only when both do: (170, 60)
        // gives "170cm | 60kg", (0, 60) gives "60kg", (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    private String appendInviteCode(String downloadUrl, String inviteCode) {
        // Unlike appendImageResizeParam, a missing URL yields "" rather than null; a missing code
        // leaves the URL unchanged.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return downloadUrl;
        }
        if (downloadUrl.contains("?")) {
            return downloadUrl + "&inviteCode=" + inviteCode;
        }
        return downloadUrl + "?inviteCode=" + inviteCode;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String displayContent = content.replace("\n", " ").trim();
        // The cut here is 18 characters, so a 20-character text becomes its first 18 characters
        // plus "...".
        if (displayContent.length() > 18) {
            displayContent = displayContent.substring(0, 18) + "...";
        }
        return displayContent;
    }

    /** Clamp the discount percent to 0~100 and return the discounted VIP price. */
    public int getVipPackagePrice(int basePrice, int discountPercent) {
        // A discount of -10 clamps to 0 and gives price 0; 150 clamps to 100 and keeps the full
        // base price.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

    /**
     * Single chat key with the uids in ascending order, so both sides get the same key.
     */
    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // The "-" separator differs from getPrivateChatId's ":", so the same pair yields different
        // strings from the two methods.
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String bio,
                                                  int photoCount) {
        int progress = 0;
        // A nickname counts when it is non-empty even if blank, while avatar and bio need
        // non-whitespace text.
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 20;
        if (bio != null && !bio.trim().isEmpty()) progress += 20;
        // Photos add 5 each for at most 6, so three filled fields plus 6 photos give 70 + 30 =
        // 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private static String formatPriceText(long fen) {
        // 1234 gives "12.34" and 1250 keeps "12.50"; only whole amounts such as 1200 drop the
        // decimals and give "12".
        String yuanText = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    /** Nicknames only allow English letters, digits and underscore, with a length between 1 and 16. */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming comes before the length and pattern checks, so "  ab_1  " is valid, and matches
        // requires the whole trimmed string to fit the character class.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public String getPraiseText(int count) {
        // Zero and negatives show "0" here; 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10 * 1000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String formatMessageTime(long time) {
        // A time in the future gives a negative delta and falls into "just now".
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            // Integer division rounds down: 150000 ms gives "2 min ago"; from 24 hours on, an
            // absolute date in the default locale is shown.
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the word after each "#": "#trip and #A_1!" yields ["trip", "A_1"]; a lone "#"
        // matches nothing, a hyphen or non-ASCII letter ends a tag, and duplicates are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Generate the same single-chat id for a pair of UIDs regardless of their order.
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo gives the same id whichever uid comes first, here joined with ":".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /** Mobile number masking: keep the first three and the last four digits, and the complete number if it is shorter than 7. */
    private String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatVisitorCount(int count) {
        // Same thresholds and suffixes as getPraiseText: 999 stays "999", 1500 gives "1.5k".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10 * 1000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** Single chat closeness is divided into levels 0 to 5; returns the current level. */
    public static int resolveClosenessLevel(int closenessValue) {
        // The loop stops at the first threshold not reached, so the level is the number of leading
        // thresholds met: 100 gives 2, and 1314 or more gives 5.
        int[] steps = new int[]{10, 95, 253, 520, 1314};
        int level = 0;
        for (int i = 0; i < steps.length && closenessValue >= steps[i]; i++) {
            level++;
        }

        return level;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String digest = content.replace("\n", " ").trim();
        // The cut here is 25 characters, so a 30-character text becomes its first 25 characters
        // plus "...".
        if (digest.length() > 25) {
            digest = digest.substring(0, 25) + "...";
        }
        return digest;
    }

    /** Number of columns for the image wall: 1 for a single image, 2 for two or four, 3 otherwise. */
    protected int calculateGridColumns(int pictureCount) {
        if (pictureCount <= 1) {
            return 1;
        }
        if (pictureCount == 2 || pictureCount == 4) {
            return 2;
        }
        return 3;
    }

    /** True when the total is positive and the loaded count is still below it. */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always means nothing more to load, whatever the loaded count.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
