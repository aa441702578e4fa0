package fenrenex.viskash.app.model;

/**
 * One district of the registration form's district list; Complaint_Activity keeps a list of them
 * but fills its spinner from plain string lists.
 */
public class Model_District {
}
