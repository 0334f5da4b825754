/*
 * Converts raw values into display text and checks user input. It turns cent amounts into yuan
 * strings, message type codes into bracketed labels, and durations and timestamps into clock or
 * relative text. It also checks verification codes, phone numbers and gift counts. The methods
 * share no state and none calls another. Several read the current clock or the default locale and
 * time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.habit.api;

public class PromiseManager {
    /**
     * Cents are divided as a double and printed with two decimals, then only a trailing ".00" is
     * cut: 1500 gives "15" but 1550 gives "15.50".
     */
    public String formatPriceText(long priceCent) { double yuan = priceCent / 100.0; String text = String.format(java.util.Locale.US, "%.2f", yuan); if (text.endsWith(".00")) { return text.substring(0, text.length() - 3); } return text; }
    /**
     * Same conversion as formatPriceText.
     */
    private static String formatCentToYuan(long cent) { double yuan = cent / 100.0; String text = String.format(java.util.Locale.US, "%.2f", yuan); if (text.endsWith(".00")) { return text.substring(0, text.length() - 3); } return text; }
    /**
     * Types 1 to 5 map to bracketed placeholders; any other value gives an empty string.
     */
    public String getMessageTypeLabel(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    /**
     * One decimal with k from 1000 and w from 10000; non-positive gives an empty string.
     */
    public String getPraiseText(int totalCount) { if (totalCount <= 0) { return ""; } if (totalCount < 1000) { return String.valueOf(totalCount); } if (totalCount < 10000) { return String.format(java.util.Locale.US, "%.1fk", totalCount / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", totalCount / 10000.0f); }
    /**
     * Negative seconds count as 0, and hours appear only when non-zero: 75 gives "01:15" and 3725
     * gives "1:02:05".
     */
    public String formatVoiceDuration(int seconds) { int safeSeconds = Math.max(seconds, 0); int hours = safeSeconds / 3600; int minutes = (safeSeconds % 3600) / 60; int remainSeconds = safeSeconds % 60; if (hours > 0) { return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds); } return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds); }
    /**
     * Recall is allowed up to and including two minutes after sendTime; a non-positive sendTime is
     * never recallable.
     */
    public boolean isMessageRecallable(long sendTime) { if (sendTime <= 0) { return false; } return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L; }
    /**
     * Surrounding whitespace is ignored. Blank, non-numeric or out-of-int-range input returns 0,
     * so 0 cannot tell bad input from a real zero.
     */
    protected int parseGiftCount(String input) { if (input == null || input.trim().isEmpty()) { return 0; } try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 0; } }
    private static boolean checkPostContent(String text, int imageCount) { String safe = text == null ? "" : text.trim(); if (safe.isEmpty()) { return imageCount > 0; } return safe.length() <= 500; }
    /**
     * Thresholds must stay ascending because the loop stops at the first one not met. For example,
     * 300 meets 10, 55 and 297 but not 520, giving level 3. Below 10 gives 0, and 1314 or more
     * gives 5.
     */
    public static int getIntimacyLevel(int intimacy) { int[] thresholds = new int[]{10, 55, 297, 520, 1314}; int level = 0; for (int index = 0; index < thresholds.length; index++) { if (intimacy >= thresholds[index]) { level = index + 1; } else { break; } } return level; }
    /**
     * Under a minute gives "just now", under an hour whole minutes, and under a day whole hours.
     * Older times get a MM-dd HH:mm date. A future time gives a negative diff and so also "just
     * now".
     */
    public String formatConversationTime(long time) { long diff = System.currentTimeMillis() - time; if (diff < 60 * 1000L) { return "just now"; } if (diff < 60 * 60 * 1000L) { return (diff / (60 * 1000L)) + " min ago"; } if (diff < 24 * 60 * 60 * 1000L) { return (diff / (60 * 60 * 1000L)) + " h ago"; } return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time)); }
    public static String formatFansCount(int count) { if (count <= 0) { return ""; } if (count < 1000) { return String.valueOf(count); } if (count < 10000) { return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f); }
    /**
     * Caps at "999+", not the "99+" used by buildBadgeLabel.
     */
    private static String formatUnreadCount(int count) { if (count <= 0) { return ""; } if (count > 999) { return "999+"; } return String.valueOf(count); }
    protected String buildBadgeLabel(int count) { if (count <= 0) { return ""; } if (count > 99) { return "99+"; } return String.valueOf(count); }
    /**
     * The year difference drops by one while the birthday has not yet been reached.
     * A birthday in the future clamps to 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) { if (birthdayMillis <= 0) { return 0; } java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birthday = java.util.Calendar.getInstance(); birthday.setTimeInMillis(birthdayMillis); int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR); if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH) || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH) && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) { age--; } return Math.max(age, 0); }
    /**
     * Needs exactly eleven digits: a 1, a second digit from 3 to 9, then nine more. String.matches
     * must match the whole string, so spaces or a +86 prefix fail.
     */
    private static boolean checkMobileNumber(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * Newlines become spaces before trimming. Text longer than 18 characters is cut to 18 plus
     * "...", so a 20-character text shows 21 characters.
     */
    private static String buildNotificationContent(String content) { if (content == null) { return ""; } String text = content.replace("\n", " ").trim(); return text.length() > 18 ? text.substring(0, 18) + "..." : text; }
    protected int getImageGridSpan(int imageCount) { return imageCount <= 1 ? 1 : imageCount == 2 || imageCount == 4 ? 2 : 3; }
    /**
     * A missing share URL gives "" rather than null, while a missing code returns the URL
     * untouched; the connector follows the same ?/& rule as the thumbnail helpers.
     */
    protected String appendInviteCode(String shareUrl, String inviteCode) { if (shareUrl == null || shareUrl.isEmpty()) { return ""; } if (inviteCode == null || inviteCode.isEmpty()) { return shareUrl; } String connector = shareUrl.contains("?") ? "&" : "?"; return shareUrl + connector + "inviteCode=" + inviteCode; }
    /**
     * A non-positive expireTime counts as expired, as does any moment already past.
     */
    private boolean isVipExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * Requires exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    protected boolean isValidVerifyCode(String code) { if (code == null || code.length() != 4) { return false; } for (int index = 0; index < code.length(); index++) { if (!Character.isDigit(code.charAt(index))) { return false; } } return true; }
}
