/*
 * Single-method contract that turns a RequestInfo into a ConvertResult.
 */
package app.convert;

import request.RequestInfo;

public interface Converter {
    ConvertResult convert(RequestInfo req);
}
