/*
 * Converts one Coil request data value into another form.
 */
package app.mapper;

import coil.request.Options;

public interface Mapper
{
    Object map(Object obj, Options options);
}
