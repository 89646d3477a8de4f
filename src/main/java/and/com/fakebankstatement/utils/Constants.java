package and.com.fakebankstatement.utils;

/**
 * Names of the shared preferences file and of the balance keys the screens share.
 */
public class Constants {
	public static final String PreferenceName = "fakebankstatement";
	public static final String CheckingBalance = "CheckingBalance";
	public static final String SavingBalance = "SavingBalance";
	public static final String BCheckingBalance = "BCheckingBalance";
	public static final String BSavingBalance = "BSavingBalance";
	public static final String TotalBalance = "TotalBalance";
}
