/*
 * A plain list of arbitrary objects with no added behaviour.
 */
package app.api.request.body;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ParamList extends ArrayList<Object> {}
