/*
 * Declares an empty public class with no fields or methods.
 */
package app.signup.brazil;

public class SignupPlaceholder { }
