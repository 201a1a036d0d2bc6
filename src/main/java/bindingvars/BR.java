package bindingvars;

/**
 * Binding variable ids, as in the mappers' InnerBrLookup: the layouts' viewModel and callback
 * variables share id 2.
 */
public class BR {
    public static final int _all = 0;

    public static final int app = 1;

    public static final int viewModel = 2;

    public static final int callback = 2;
}
